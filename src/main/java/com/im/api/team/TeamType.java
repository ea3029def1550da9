/*
 * Two team kinds, each with an integer code: Normal is 1 and Advanced is 2.
 */
package com.im.api.team;

public enum TeamType {
    Normal(1),
    Advanced(2);
    private int value;

    TeamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
