package com.veltatix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an undoable edit: className is the command that records it, function the edit that undoes
 * it, param that edit's parameters as "Type|name".
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Undo {
    String className();

    String function();

    String[] param();
}
