package com.melvanix.bluesea.model;

/**
 * Simple room information container describing a game room.
 */
public class RoomInfo2 {

    /** Numeric identifier for the room. */
	private int roomId;
    /** Room name. */
	private String roomName;
    /** Maximum number of players. */
	private int maxPlayers;
    /** Current number of players. */
	private int playerCount;
    /** Integer state code for the room. */
	private int state;
    /** Name of the room owner. */
	private String owner;

    /**
     * Constructs a RoomInfo2 describing a game room.
     *
     * @param roomId       numeric room id
     * @param roomName     display name of the room
     * @param maxPlayers   maximum allowed players
     * @param playerCount  current number of players
     * @param state        numeric state code
     * @param owner        owner name
     */
    public RoomInfo2(int roomId, String roomName, int maxPlayers, int playerCount, int state, String owner) {
        // Values are stored as given. Nothing here keeps playerCount within 0..maxPlayers or
        // checks that roomName and owner are non-null.
        this.roomId = roomId;
        this.roomName = roomName;
        this.maxPlayers = maxPlayers;
        this.playerCount = playerCount;
        this.state = state;
        this.owner = owner;
    }
}
