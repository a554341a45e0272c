/*
 * Streams a video from the "ruta" extra with custom controls: a percent seek bar, elapsed and
 * total time labels, a buffering spinner and a play/pause button. The prepared listener sets
 * duration in seconds, and a VideoProgress task polls the position once a second and publishes it
 * to the UI thread. The fields current and duration are shared between that background task and UI
 * callbacks. onProgressUpdate divides by duration, so the progress bar only moves once the player
 * is prepared.
 */
package com.example.solotevetv.Reproductor;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.solotevetv.R;

public class ReproductorInterno2 extends AppCompatActivity {

    private SeekBar currentProgress;

    private TextView currentTimer, durationTimer;
    private ProgressBar bufferProgress;
    private ImageView playBtn;

    /**
     * current is the position in seconds, written by the background loop. duration is the total
     * length in seconds, set in onPrepared, and stays 0 until then.
     */
    private int current = 0, duration = 0;
    private int total_duration;
    double current_pos;

    private VideoView videoView;

    private Boolean isPlaying;

    String Ruta, Nombre, Streamer, Puntowowza;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reproductor_interno);
        Intent intent = getIntent();
        Ruta = intent.getExtras().getString("ruta");
        Nombre = intent.getExtras().getString("nombre");
        Streamer = intent.getExtras().getString("streamer");
        Puntowowza = intent.getExtras().getString("puntowowza");

        isPlaying = false;

        MediaController mediaController = new MediaController (this);
        playBtn = findViewById(R.id.playBtn);
        currentProgress = findViewById(R.id.videoProgress);
        currentTimer = findViewById(R.id.currentTimer);
        durationTimer = findViewById(R.id.durationTimer);
        bufferProgress = findViewById(R.id.bufferProgress);
        videoView = findViewById(R.id.film1);


        videoView.setMediaController(mediaController);
        mediaController.setAnchorView(videoView);
        Uri uri = Uri.parse(Ruta);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.start();

        // Read right after start(), before the player is prepared, so these hold what VideoView
        // reports at that moment. They do not necessarily hold the final length.
        current_pos = videoView.getCurrentPosition(); //stop position
        total_duration = videoView.getDuration();

        //seek bar for the playback position, in percent
        currentProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Only user drags seek the video. The target in ms is duration times percent over
                // 100; for example, 600000 ms at 25 gives 150000. The product stays within int
                // only for videos under about 21474836 ms.
                if (fromUser) {
                    videoView.seekTo(videoView.getDuration() * i / 100);
                    currentProgress.setProgress(i);
                }

                // Used only for the log line below.
                int currentPos = total_duration * i / 100;
                Log.i("Tranverse Change: ", Integer.toString(currentPos));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //dealing with buffering events
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // This listener is only registered on API 17 and above; on older versions the
            // buffering spinner is never toggled.
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {

                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        // Show Buffer Progress bar
                        bufferProgress.setVisibility(View.VISIBLE);

                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        // Remove Buffering Widget when buffering ends
                        bufferProgress.setVisibility(View.INVISIBLE);
                    }

                    // Reports the event as not handled, so the player's default handling still
                    // happens.
                    return false;
                }
            });
        }

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Set Duration
                duration = mediaPlayer.getDuration() / 1000; // Convert milliseconds to seconds

                String durationString;
                // Durations of an hour or more get an hours field. For example, 3725 s gives
                // 01:02:05 and 754 s gives 12:34.
                if (duration / 60 / 60 >= 1) // Limite de hora
                    durationString = String.format ( "%02d:%02d:%02d", duration / 60 / 60, duration / 60 % 60, duration % 60 );
                else
                    durationString = String.format ( "%02d:%02d", duration / 60 % 60, duration % 60 );

                durationTimer.setText(durationString);

            }
        });

        // Playback was already started above, so the button begins as a pause icon.
        isPlaying = true;
        playBtn.setImageResource(R.drawable.cast_ic_notification_pause);

        // Started once per onCreate. The loop stops itself when progress reaches 100 or the
        // activity is destroyed.
        new VideoProgress().execute();

        //Play and Pause Logic
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    videoView.pause();
                    isPlaying = false;
                    playBtn.setImageResource(R.drawable.ic_play);
                } else {
                    videoView.start();
                    isPlaying = true;
                    playBtn.setImageResource(R.drawable.cast_ic_notification_pause);
                }
            }
        });


    }


    @Override
    protected void onStop() {
        super.onStop();
        // The progress loop does not read this flag, and the video is not paused here.
        isPlaying = false;
    }

    //Create a Background Class
    public class VideoProgress extends AsyncTask<Void, Integer, Void> {


        /**
         * Reads the position from a background thread, hands it to onProgressUpdate on the UI
         * thread, then sleeps one second. An interrupt during sleep ends the task early.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // Starting a Do-While Loop
            do {
                // Current position in seconds
                current = videoView.getCurrentPosition() / 1000;
                // Call onProgressUpdate()
                publishProgress(current);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return null;
                }

            } while (currentProgress.getProgress() < 100 && !isDestroyed()); //till progress is completed or the screen is closed
            //progress is a percent value, once a second

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            try {
                // SetProgress Percentage
                int currentPercent = current * 100 / duration; //duration currently equals the total duration of the video
                currentProgress.setProgress(currentPercent);

                String currentTime;
                // The same format as the total duration. The branch without hours can skip % 60 on
                // minutes, because values there are under 3600 s.
                if (values[0] / 60 / 60 >= 1) // Limite de hora
                    currentTime = String.format ( "%02d:%02d:%02d", values[0] / 60 / 60, values[0] / 60 % 60, values[0] % 60 );
                else
                    currentTime = String.format ( "%02d:%02d", values[0] / 60, values[0] % 60 );

                currentTimer.setText(currentTime);

            } catch (Exception e) {
            }
        }
    }

}
