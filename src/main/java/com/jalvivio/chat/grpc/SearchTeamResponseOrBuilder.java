/*
 * Read-only view of the team list, implemented by both SearchTeamResponse and its Builder.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public abstract interface SearchTeamResponseOrBuilder
  extends MessageLiteOrBuilder
{
  public abstract Team getTeam(int index);
  
  public abstract int getTeamCount();
  
  public abstract List<Team> getTeamList();
}
