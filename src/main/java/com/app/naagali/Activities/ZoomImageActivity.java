/*
 * Shows one full-screen image or video passed through the "image" extra, with its "title" extra as
 * the heading. If the string contains "mp4" or "MP4", it goes into the VideoView with play and
 * pause icons. Otherwise Glide loads it into the ImageView. Touches on the activity feed a
 * ScaleGestureDetector, whose listener scales only the image view.
 */
package com.app.naagali.Activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.naagali.R;
import com.bumptech.glide.Glide;

public class ZoomImageActivity extends AppCompatActivity {

    private ImageView imageView;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Running product of pinch scale factors, kept between 0.1 and 10.
     */
    private float mScaleFactor = 1.0f;
    TextView txt_title;
    ImageView img_back, img_play, img_pause;
    VideoView vv_full_view;
    FrameLayout lyt_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoomimage);

        imageView = findViewById(R.id.imageView);
        txt_title = findViewById(R.id.txt_title);
        img_back = findViewById(R.id.img_back);
        vv_full_view = findViewById(R.id.vv_full_view);
        img_play = findViewById(R.id.img_play);
        img_pause = findViewById(R.id.img_pause);
        lyt_video = findViewById(R.id.lyt_video);
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        img_back.setOnClickListener(v ->
                onBackPressed()
        );

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String recivedImage = (String) extras.get("image");
            String title = (String) extras.get("title");
            txt_title.setText(title);
            Log.e("received_image", recivedImage);
            // A substring test anywhere in the string, in exact lower or upper case only. "Mp4"
            // therefore falls through to the image branch.
            if (recivedImage.contains("mp4") || recivedImage.contains("MP4")) {
                img_play.setVisibility(View.VISIBLE);
                img_pause.setVisibility(View.GONE);
                vv_full_view.setVideoPath(recivedImage);
                lyt_video.setVisibility(View.VISIBLE);
                vv_full_view.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            } else {
                lyt_video.setVisibility(View.GONE);
                vv_full_view.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                Glide.with(ZoomImageActivity.this).load(recivedImage).into(imageView);
            }

        }

        // Shows the pause icon and starts again on completion, so the video loops until paused.
        vv_full_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                img_play.setVisibility(View.GONE);
                img_pause.setVisibility(View.VISIBLE);
                vv_full_view.start();
            }
        });

        // Play and pause icons swap visibility, so only the one matching the next action is shown.
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_play.setVisibility(View.GONE);
                img_pause.setVisibility(View.VISIBLE);
                vv_full_view.start();
            }
        });

        img_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_pause.setVisibility(View.GONE);
                img_play.setVisibility(View.VISIBLE);
                vv_full_view.pause();
            }
        });


    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch that reaches the activity is passed to the detector and reported as handled.
        scaleGestureDetector.onTouchEvent(motionEvent);
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Scale factors multiply. For example, 2.0 then 1.5 gives 3.0, and 8 times 2 gives 16,
            // which is clamped to 10. The video view is never scaled.
            mScaleFactor *= scaleGestureDetector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            imageView.setScaleX(mScaleFactor);
            imageView.setScaleY(mScaleFactor);
            return true;
        }
    }

}
