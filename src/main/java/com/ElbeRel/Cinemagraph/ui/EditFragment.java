package com.ElbeRel.Cinemagraph.ui;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.VideoView;

import com.ElbeRel.Cinemagraph.R;
import com.ElbeRel.Cinemagraph.baseclass.BaseActivity;
import com.ElbeRel.Cinemagraph.model.Second;
import com.ElbeRel.Cinemagraph.utility.AppUtilityMethods;
import com.ElbeRel.Cinemagraph.utility.ImageUtility;

import java.io.IOException;

import org.wysaid.myUtils.FileUtil;
import org.wysaid.nativePort.CGEFFmpegNativeLibrary;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Cinemagraph editor: the recorded video loops beneath a still that the user paints away in
 * Second. Done renders the still with its holes over the video into a new file.
 */
public class EditFragment extends Fragment {
    /**
     * The still Second erases: the photo at "imagepath", else the video's first frame. Set before
     * Second is laid out.
     */
    public static Bitmap bmp1;
    private String path;
    private Uri uri;
    private Second second;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getArguments().getString("path");
        uri = Uri.parse(getArguments().getString("imageUri"));
        String imagePath = getArguments().getString("imagepath");
        DisplayMetrics metrics = AppUtilityMethods.getInstance().getDisplayMetrics(getActivity());
        bmp1 = imagePath == null ? null : ImageUtility.getInstance().checkExifAndManageRotation(imagePath, metrics.widthPixels, metrics.heightPixels);
        if (bmp1 == null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            bmp1 = retriever.getFrameAtTime(0);
            try {
                retriever.release();
            } catch (IOException e) {
                // The frame is taken already.
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.getSupportActionBar().show();
        activity.getSupportActionBar().setTitle(R.string.edit);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.showMenuDone(true);
        activity.showMenuReset(true);
        activity.showMenuDelete(false);
        activity.showAdView(false);
        View view = inflater.inflate(R.layout.frag_edit, container, false);
        second = view.findViewById(R.id.second);
        VideoView videoView = view.findViewById(R.id.videoView);
        videoView.setVideoPath(path);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.setLooping(true);
            }
        });
        videoView.start();
        return view;
    }

    public void reset() {
        second.reset();
    }

    /**
     * Blends the erased still over every frame of the video into a new file of the video folder,
     * then shows it on the result screen.
     */
    public void done() {
        String output = FileUtil.getPathVideo() + "/" + System.currentTimeMillis() + ".mp4";
        if (CGEFFmpegNativeLibrary.generateVideoWithFilter(output, path, "", 1f, second.bitmap, CGENativeLibrary.TextureBlendMode.CGE_BLEND_MIX, 1f))
            ((BaseActivity) getActivity()).replaceFragment(DoneFragment.class.getName(), EditFragment.class.getName(), DoneFragment.getBundle(output, path, uri, true));
        else
            Toast.makeText(getActivity(), R.string.error_occurs, Toast.LENGTH_SHORT).show();
    }
}
