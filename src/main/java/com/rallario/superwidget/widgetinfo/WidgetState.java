package com.rallario.superwidget.widgetinfo;

/**
 * This is an enum class to identify the widget state
 * 
 */
public enum WidgetState {
    /**
     * SWITCHING marks a toggle in progress or a state that could not be read.
     */
    ON, OFF, SWITCHING, VALUE, NONE;
}
