/*
 * Three styles for a dialog list item: normal, red or blue.
 */
package com.zalnonex.house.dialog;

public enum ListItemStyle {
    NORMAL,
    RED,
    BLUE;


}
