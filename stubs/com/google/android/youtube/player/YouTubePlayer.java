// Stand-in for the YouTube Android Player API's player type
// (com.google.android.youtube.player.YouTubePlayer); the API was never published as a Maven artifact.
// The code only extends the type; no player is provided.
package com.google.android.youtube.player;

public interface YouTubePlayer {
}
