/*
 * Plays one fixed file path through a lazily created AudioPlayer and forwards its state changes to
 * ControllerCallback. play() must run before togglePause() or stop(), which use the player without
 * a null check.
 */
package app.audio;

public class PlayController {

    ControllerCallback callback;
    AudioPlayer player;
    String path;


    public PlayController(String filePath)
    {
        this.path = filePath;
    }

    public void setCallback(ControllerCallback callback){
        this.callback = callback;
    }

    public boolean togglePause() {
        DebugLog.logDebug("marlow","pausePlay");

        return player.togglePause();
    }

    public void play() {
        if(player == null) {
            player = new AudioPlayer();
            player.setListener(new AudioPlayer.PlayerCallback() {
                @Override
                public void onStateChanged(PlayState state) {
                    // callback is used without a null check, so setCallback must be called before
                    // playback can complete.
                    callback.onStateChanged(state);
                }
            });
        }

        if(player.isPlaying()){
            player.stop();
        }
        player.play(path);
    }

    public void stop() {
        DebugLog.logDebug("marlow","stopPlay");
        player.stop();
    }

    public interface ControllerCallback {
        void onStateChanged(PlayState state);
    }
}
