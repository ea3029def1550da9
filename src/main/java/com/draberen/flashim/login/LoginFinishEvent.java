package com.draberen.flashim.login;

/**
 * Posted when a login has finished, so every login or register screen still open closes.
 */
public class LoginFinishEvent {
}
