/*
 * CommandUtil builds implementations by reflection, expecting a (String, UndoParam) constructor
 * and setRedoParam.
 */
package com.veltatix.engine.command;

/**
 * One recorded edit of an undo step: doIt redoes it, undo undoes it; index is its place in the step.
 */
public interface Command {
    void doIt();

    void undo();

    void setIndex(int index);

    int getIndex();
}
