package com.jalvivio.messager.avchatkit.provider;

/**
 * How the team call screens name a team and its members.
 */
public interface TeamDataProvider {

    String getTeamName(String teamId, String defaultName);

    /** The member's nickname in the team. */
    String getTeamNick(String teamId, String account);
}
