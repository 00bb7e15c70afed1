// Stand-in for the outside engine com.alvaza: PlayerControl, the players' listener types.
package com.alvaza;

public interface PlayerControl {

    /** Told of a player's state: prepared, its position (seconds) as it plays, completion, errors. */
    abstract class PlayerListener {
        public void onPlayerPrepared() {
        }

        public void onGetCurrentPosition(float position) {
        }

        public void onPlayerCompletion() {
        }

        public boolean onPlayerError(int what, int extra) {
            return false;
        }
    }

    interface OnInfoListener {
        boolean onInfo(int what, int extra, Object obj);
    }
}
