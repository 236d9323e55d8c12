/*
 * saveOperate turns a class name into a command of this package by reflection, builds its nested
 * UndoParam and RedoParam from Object arrays, and hands the command to CommandOperateManager. Edit
 * methods check needSaveOperate before they record.
 */
package com.veltatix.engine.command;

import com.veltatix.myvideo.edit.manager.CommandOperateManager;

import java.lang.reflect.Constructor;

/**
 * Records edits as commands of this package into the open undo step.
 */
public class CommandUtil {

    /** An edit records itself unless its caller passes false. */
    public static boolean needSaveOperate(boolean... params) {
        // Only the first flag counts. No flags or null gives true, (false) gives false, and (true,
        // false) gives true.
        return params == null || params.length == 0 || params[0];
    }

    /**
     * Builds the command className of this package with its UndoParam(undoParams) and
     * RedoParam(redoParams) and adds it to the open step. Within a step one className and key keep
     * the first undo and the last redo.
     */
    public static void saveOperate(String className, Object[] undoParams, Object[] redoParams, String tag, String key) {
        try {
            Class<?> commandClass = Class.forName(CommandUtil.class.getPackage().getName() + "." + className);
            Class<?> undoClass = Class.forName(commandClass.getName() + "$UndoParam");
            Class<?> redoClass = Class.forName(commandClass.getName() + "$RedoParam");
            // The command class needs a public constructor taking a String and its own UndoParam.
            Command command = (Command) commandClass.getConstructor(String.class, undoClass)
                    .newInstance(tag, newParam(undoClass, undoParams));
            // addCommand may return a command other than the one just built, so the redo param is
            // set on the returned one.
            command = CommandOperateManager.get().addCommand(className + "|" + key, command);
            commandClass.getMethod("setRedoParam", redoClass).invoke(command, newParam(redoClass, redoParams));
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, including an exception thrown inside a constructor, becomes
            // an unchecked IllegalStateException.
            throw new IllegalStateException("can't record " + className, e);
        }
    }

    /**
     * Picks the first public constructor with as many parameters as the array has, and a varargs
     * flag counts as one. So {clip, type, old, new boolean[]{false}} matches a four-parameter
     * constructor that ends in boolean..., and an empty array matches a no-argument one.
     */
    private static Object newParam(Class<?> paramClass, Object[] params) throws ReflectiveOperationException {
        for (Constructor<?> constructor : paramClass.getConstructors()) {
            if (constructor.getParameterCount() == params.length) {
                return constructor.newInstance(params);
            }
        }
        throw new NoSuchMethodException(paramClass.getName() + " with " + params.length + " parameters");
    }
}
