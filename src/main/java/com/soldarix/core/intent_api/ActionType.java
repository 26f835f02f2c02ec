package com.soldarix.core.intent_api;

/**********************************************************
 * Action types support
 */
public enum ActionType {
    /**********************************************************
     * Type: enter from Launcher
     */
    E_TYPE_LAUNCHER,

    /**********************************************************
     * Type: enter from ACTION_SEND intent
     */
    E_TYPE_ACTION_SEND,

    /**********************************************************
     * Type: enter from ACTION_SELECT_PRINTER intent
     */
    E_TYPE_SELECT_PRINTER,

    /**********************************************************
     * Type: enter from ACTION_PRINT intent
     */
    E_TYPE_PRINT,

    /**********************************************************
     * Type: enter from ACTION_PRINT_PREVIEW intent
     */
    E_TYPE_PREVIEW;

    /**********************************************************
     * Gets type for a specified ordinal
     * @param ordinal ordinal
     * @return needed type
     */
    public static final ActionType ofOrdinal(int ordinal) {
        ActionType[] values = values();
        for (ActionType at : values) {
            if (at.ordinal() == ordinal) {
                return at;
            }
        }

        return null;
    }

    /**********************************************************
     * Tests whether this is a printing action
     * @return whether this is a printing action
     */
    public boolean isPrintAction() {
        return this == E_TYPE_SELECT_PRINTER || this == E_TYPE_PRINT || this == E_TYPE_PREVIEW;
    }

} // ActionType
