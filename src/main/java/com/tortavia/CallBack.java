package com.tortavia;

/**
 * CallBack: Callback interface for rendering progress.
 * This interface allows external modules to track the progress of Markdown-to-HTML conversion.
 * It provides callbacks for progress updates, task counting, and lifecycle events.
 */
public interface CallBack {

    /**
     * Called when the Markdown analysis phase is complete.
     * Indicates that the content has been parsed and is ready for HTML generation.
     */
    void analysisOK();

    /**
     * Called during analysis when a new item has been added.
     *
     * @param data The current processing count.
     */
    void add(Object data);

    /**
     * Called when an item has been rendered.
     * This is often used in conjunction with {@link #add(Object)} to track progress.
     *
     * @param data The number of items remaining.
     */
    void sub(Object data);

    /**
     * Called when the HTML assembly is complete.
     */
    void end();
}
