/*
 * Records edits as commands grouped into steps. addCommand collects into an open step keyed so
 * that repeated edits under one key keep a single command. addOperate seals the open step and
 * counts it as done. undo and redo move the done counter back and forth over the sealed steps, and
 * sealing a new step drops every step after done.
 */
package com.veltatix.myvideo.edit.manager;

import com.veltatix.engine.command.Command;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The undo history: edits are recorded into the open step, addOperate closes it; undo and redo
 * move through the closed steps.
 */
public class CommandOperateManager {
    private static final CommandOperateManager INSTANCE = new CommandOperateManager();
    /**
     * Keeps insertion order, so a step's commands run in the order they were first added.
     */
    private final LinkedHashMap<String, Command> openStep = new LinkedHashMap<>();
    private final List<List<Command>> steps = new ArrayList<>();
    /** Number of steps done: steps from here on can be redone. */
    private int done;

    public static CommandOperateManager get() {
        return INSTANCE;
    }

    /**
     * Adds the command to the open step under key and returns it; when the key is there already,
     * the command kept is the earlier one.
     */
    public Command addCommand(String key, Command command) {
        Command kept = openStep.get(key);
        if (kept != null) {
            return kept;
        }
        // The index is the command's position in the open step: the first gets 0, the second 1.
        command.setIndex(openStep.size());
        openStep.put(key, command);
        return command;
    }

    /** Closes the open step; steps that could have been redone are dropped. */
    public void addOperate() {
        if (openStep.isEmpty()) {
            return;
        }
        // With three steps and two undone (done = 1), steps two and three are cleared before the
        // new one is added, leaving two steps.
        steps.subList(done, steps.size()).clear();
        // A copy, so clearing openStep next does not empty the stored step.
        steps.add(new ArrayList<>(openStep.values()));
        openStep.clear();
        done = steps.size();
    }

    /** Undoes the last step done: its commands in reverse order. */
    public boolean undo() {
        if (done == 0) {
            return false;
        }
        // done drops first, so it indexes the last step done: with done at 3, steps.get(2) is
        // undone.
        List<Command> step = steps.get(--done);
        for (int i = step.size() - 1; i >= 0; i--) {
            step.get(i).undo();
        }
        return true;
    }

    /** Redoes the next step undone: its commands in order. */
    public boolean redo() {
        if (done == steps.size()) {
            return false;
        }
        // Uses done, then raises it: after undoing to done = 2, redo runs steps.get(2) and done
        // becomes 3.
        for (Command command : steps.get(done++)) {
            command.doIt();
        }
        return true;
    }
}
