/*
 * Runs a camera screen on a CGE GL preview view. It applies a chosen effect, optionally behind a
 * beauty config prefix, takes filtered stills when the record button is tapped and records video
 * while that button is held. Effects come from EffectsHelper.effects and are picked from a
 * horizontal list or by left and right swipes. Every filter change joins the shared selectedEffect
 * and mCurrentBeauty into one config string. A shared `time` of 0, 3 or 5 seconds delays both
 * stills and recording through setTimer. isValid lets only one recording start or stop run at a
 * time, and a finished recording hands its file path, the last photo path and a FileProvider URI
 * to the edit screen.
 */
package com.ElbeRel.Cinemagraph.ui;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ElbeRel.Cinemagraph.R;
import com.ElbeRel.Cinemagraph.adapter.FilterAdapter1;
import com.ElbeRel.Cinemagraph.baseclass.BaseActivity;
import com.ElbeRel.Cinemagraph.gpuImagePlusHelper.Effect;
import com.ElbeRel.Cinemagraph.gpuImagePlusHelper.EffectsHelper;
import com.ElbeRel.Cinemagraph.model.RecordButton;
import com.ElbeRel.Cinemagraph.utility.AnimUtils;
import com.ElbeRel.Cinemagraph.utility.ICallBack;
import com.ElbeRel.Cinemagraph.utility.ImageUtility;
import com.ElbeRel.Cinemagraph.utility.OnSwipeTouchListener;
import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;

import java.io.File;

import org.wysaid.camera.CameraInstance;
import org.wysaid.myUtils.FileUtil;
import org.wysaid.myUtils.ImageUtil;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

public class CameraFrag extends Fragment {

    @BindView(R.id.cameraswitch)
    ImageView cameraswitch;
    @BindView(R.id.filter)
    LinearLayout filter;
    @BindView(R.id.more)
    ImageView ivFlash;
    @BindView(R.id.more1)
    ImageView more;
    @BindView(R.id.album)
    LinearLayout album;
    @BindView(R.id.cameragrid)
    ImageView cameragrid;


    @BindView(R.id.change)
    ImageView change;
    @BindView(R.id.seekbar)
    SeekBar seekBar;
    @BindView(R.id.texthint)
    TextView texthint;
    @BindView(R.id.filterrecycle)
    RecyclerView rvFilters;
    @BindView(R.id.textfilter)
    TextView textfilter;
    @BindView(R.id.filtertext)
    TextView filtertext;
    @BindView(R.id.record)
    RecordButton record;
    @BindView(R.id.albumtext)
    TextView albumtext;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.splash)
    ImageView gridimage;
    @BindView(R.id.size)
    ImageView size;


    @BindView(R.id.myGLSurfaceView)
    CameraRecordGLSurfaceView mCameraView;


    public static String lastVideoPathFileName = FileUtil.getPath() + "/lastVideoPath.txt";
    /**
     * The effect whose config is applied. onCreate sets it to effects[0] before any view exists,
     * and the filter callback resets the old effect before replacing it.
     */
    private Effect selectedEffect;
    private AnimUtils animUtils;
    FilterAdapter1 filterAdapter;
    int width,height;
    boolean shouldFit = true;

    boolean frontflash = false;
    /**
     * setFlash cycles these in this order through flashIndex. The same strings are passed to
     * setFlashLightMode and matched in the two icon switches.
     */
    String[] flashModes = {"auto", "on", "torch", "off", "red-eye"};
    float intensitymain = 1f;
    @BindView(R.id.settinglayout)
    LinearLayout settinglayout;
    @BindView(R.id.beauty)
    ImageView beauty;
    @BindView(R.id.beautyseekbar)
    DiscreteSlider beautyseekbar;
    /**
     * Set by the start and end recording callbacks, while the checks in this class ask
     * mCameraView.isRecording() instead.
     */
    Boolean isRecording = false;
    String mCurrentConfig;
    /**
     * Path of the file being recorded. recordStart sets it and endRecordingOK reads it to build
     * the bundle for the edit screen.
     */
    String recordFilename;
    int passedSeconds;
    /**
     * Prefix placed before every effect config. This default equals beauty slider position 1, and
     * position 0 makes it empty.
     */
    String mCurrentBeauty = "@beautify face 1 720 1280 ";

    @BindView(R.id.snacklayout)
    RelativeLayout snacklayout;
    @BindView(R.id.snack)
    TextView snack;
    /**
     * False from the moment recordingVideo begins a start or stop until that call's callback sets
     * it back, so record presses in between are dropped with a log line. With a countdown running
     * it stays false through the wait, so a long-press end during the countdown is ignored.
     */
    boolean isValid = true;
    /**
     * Path of the last saved still, or null. It is reset each time the view is created and passed
     * as imagepath to the edit screen.
     */
    String imagePath = null;
    /**
     * Index of the next mode to try, not of the current one; flashMode holds the current one.
     */
    int flashIndex = 0;
    /**
     * Modes rejected in a row by the current tap; after all of them the tap stops trying.
     */
    int flashTries = 0;
    /**
     * Starts as "off" while flashIndex is 0, so the first flash tap tries "auto".
     */
    String flashMode = flashModes[3];

    @BindView(R.id.cameratimertext)
    TextView cameratimertext;
    @BindView(R.id.cameratimer)
    ImageView ivTimer;
    /**
     * Countdown length in seconds. The timer button cycles it through 0, 3, 5 and back to 0, and 0
     * means no countdown.
     */
    int time = 0;


    /**
     * Picks the first effect and reads the screen size before any view exists, so the listeners
     * set up in onViewCreated find selectedEffect already set.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentConfig = EffectsHelper.effects[0].getConfig();
        selectedEffect = EffectsHelper.effects[0];
        animUtils = AnimUtils.getInstance();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
    }


    /**
     * Hides the action bar and the host's done menu and ad view, then inflates and binds the
     * layout. The host must be both a BaseActivity and a MainActivity, or these casts throw
     * ClassCastException.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ((BaseActivity) getActivity()).getSupportActionBar().hide();

        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.edit);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).showMenuDone(false);
        ((MainActivity) getActivity()).showAdView(false);
        View view = inflater.inflate(R.layout.camerafrag, container, false);
        // Fills every @BindView field, so no bound view may be touched before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Wires the whole screen once views are bound: preview setup, the filter list and intensity
     * bar, gestures on the preview, each button, the beauty slider and the record button. This
     * runs again each time the view is recreated, while filterAdapter is kept from the first time.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A still taken on an earlier view of this fragment is not handed on to the edit screen.
        imagePath = null;

        // Shows the `change` overlay at once and hides it 900 ms later. The delayed hide is
        // skipped if the fragment has left its activity by then.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                change.setVisibility(View.VISIBLE);
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        change.setVisibility(View.GONE);
                    }
                });
            }
        }, 900);

        mCameraView.presetCameraForward(false);
        passedSeconds = 0;
        // Hides the intensity bar when the current effect's config is empty.
        manageSeekBar();
        record.setRecordable(true);
        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter survives view recreation, so the effect list and its selection handler are
        // built only once.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter1(getActivity(), progress, EffectsHelper.effects, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // Resets the old effect before switching, applies the new config, then puts
                    // intensity back to full. setProgress(100) fires onProgressChanged only if the
                    // progress actually changes, so setting value = 1 afterwards covers a bar that
                    // was already at 100.
                    Effect effect = (Effect) object;
                    selectedEffect.reset();
                    selectedEffect = effect;
                    setFilterConfig();
                    seekBar.setProgress(100);
                    selectedEffect.value = 1;
                    manageSeekBar();
                }
            });
            filterAdapter.blackText = false;
        }
        // Attached on every view creation, because the RecyclerView is new each time while the
        // adapter is reused.
        rvFilters.setAdapter(filterAdapter);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label is moved on every change, even when the value below turns out
                // unchanged.
                setText();
                texthint.setText(i + "%");
                // Progress 0–100 becomes 0.0–1.0; for example, 75 gives 0.75.
                final float value = i / 100f;
                // An equal value means there is nothing to send, so setFilterIntensity is called
                // only on a real change.
                if (selectedEffect.value == value)
                    return;
                selectedEffect.value = value;
                mCameraView.setFilterIntensity(selectedEffect.value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Recording and picture size are both 720 by 1280, the same pair that is written into the
        // beauty config strings.
        mCameraView.presetRecordingSize(720, 1280);
        mCameraView.setPictureSize(720, 1280, true);
        // Leaves the window's own views drawn over the preview surface, so the buttons and panels
        // stay on top of it.
        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(true);
        // shouldFit starts true, and the size button flips it later.
        mCameraView.setFitFullView(shouldFit);
        //set OnCreateCallback to get the creating callback
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver(boolean success) {
                if (success) {
                    // Only logs; nothing in this class waits on this result.
                    Log.i("libCGE_java", "view create OK");
                } else {
                    Log.e("libCGE_java", "view create failed!");
                }
            }
        });

        // The first filter is applied on a fixed 300 ms delay rather than from createOver.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setFilterConfig();
            }
        }, 300);

        // On the preview, left and right swipes step through effects, an upward swipe opens the
        // filter list, a downward swipe switches camera, and a tap closes panels and focuses.
        mCameraView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeLeft() {
                // Finds the current effect by identity and moves one forward, wrapping: with 10
                // effects, index 9 goes to 0. If no entry matches, pos stays 0. The adapter is
                // given the new position and the list scrolls there.
                if (selectedEffect == null)
                    selectedEffect = EffectsHelper.effects[0];
                int pos = 0;
                for (int i = 0; i < EffectsHelper.effects.length; i++) {
                    if (selectedEffect == EffectsHelper.effects[i]) {
                        pos = i < EffectsHelper.effects.length - 1 ? i + 1 : 0;
                        break;
                    }
                }
                filterAdapter.setSelectedPos(pos);
                rvFilters.scrollToPosition(pos);

            }

            @Override
            public void onSwipeRight() {
                // The same search stepping backward: index 0 wraps to the last index, and with no
                // match pos stays at the last index.
                int pos = EffectsHelper.effects.length - 1;
                if (selectedEffect == null)
                    selectedEffect = EffectsHelper.effects[0];
                for (int i = 0; i < EffectsHelper.effects.length; i++) {
                    if (selectedEffect == EffectsHelper.effects[i]) {
                        pos = i != 0 ? i - 1 : EffectsHelper.effects.length - 1;
                        break;
                    }
                }
                filterAdapter.setSelectedPos(pos);
                rvFilters.scrollToPosition(pos);
            }

            // Opens the filter list and intensity bar whatever the current effect is, unlike
            // manageSeekBar, and hides the labels and beauty slider.
            @Override
            public void onSwipeTop() {
                rvFilters.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                texthint.setVisibility(View.VISIBLE);
                filtertext.setVisibility(View.GONE);
                albumtext.setVisibility(View.GONE);
                beautyseekbar.setVisibility(View.GONE);
            }

            @Override
            public void onSwipeBottom() {
                // Does the same as tapping the camera switch button.
                animUtils.pulseAnimation(cameraswitch, null);
                switchCamera();
            }

            @Override
            public void onClick(final MotionEvent event) {
                // While recording, a tap does nothing: the panels stay as they are and no focus is
                // requested.
                if (!mCameraView.isRecording()) {
                    rvFilters.setVisibility(View.GONE);
                    seekBar.setVisibility(View.INVISIBLE);
                    texthint.setVisibility(View.INVISIBLE);
                    filtertext.setVisibility(View.VISIBLE);
                    albumtext.setVisibility(View.VISIBLE);
                    beautyseekbar.setVisibility(View.GONE);
                    settinglayout.setVisibility(View.GONE);

                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN: {
                            Log.i("libCGE_java", String.format("Tap to focus: %g, %g", event.getX(), event.getY()));
                            // The focus point is normalized to 0..1 of the view: a tap at (540,
                            // 960) on a 1080 by 1920 view gives (0.5, 0.5).
                            final float focusX = event.getX() / mCameraView.getWidth();
                            final float focusY = event.getY() / mCameraView.getHeight();

                            mCameraView.focusAtPoint(focusX, focusY, new Camera.AutoFocusCallback() {
                                @Override
                                public void onAutoFocus(boolean success, Camera camera) {
                                    if (success) {
                                        Log.e("libCGE_java", String.format("Focus OK, pos: %g, %g", focusX, focusY));
                                    } else {
                                        Log.e("libCGE_java", String.format("Focus failed, pos: %g, %g", focusX, focusY));
                                        // When focus fails, the camera falls back to continuous
                                        // video focus instead of keeping the failed point.
                                        mCameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                                    }
                                }
                            });

                        }
                        break;
                    }
                }
            }
        });
        cameraswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animUtils.pulseAnimation(cameraswitch, null);
                switchCamera();
            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter();
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animUtils.pulseAnimation(album, null);
                // The gallery opens only when not recording, though the pulse plays either way;
                // this fragment's class name is passed along with the gallery's.
                if (!mCameraView.isRecording())
                    ((BaseActivity) getActivity()).replaceFragment(GalleryFragment1.class.getName(), CameraFrag.class.getName(), null);
            }
        });
        cameragrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGrid();
            }
        });


        ivFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animUtils.pulseAnimation(ivFlash, null);
                // setFlash moves to the next mode the back camera accepts, or shows the off icon
                // on the front camera.
                setFlash();
            }
        });

        size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animUtils.pulseAnimation(size, null);
                // The flag is a field, so the choice outlives view recreation for as long as the
                // fragment instance lives.
                shouldFit = !shouldFit;
                mCameraView.setFitFullView(shouldFit);
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animUtils.pulseAnimation(more, null);
                if (settinglayout.getVisibility() == View.VISIBLE) {
                    settinglayout.setVisibility(View.GONE);
                } else
                    settinglayout.setVisibility(View.VISIBLE);

            }
        });


        ivTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animUtils.pulseAnimation(ivTimer, null);
                // Cycles the delay through 0, 3 and 5 seconds. Any other value would leave it
                // unchanged, so only these three should be stored in time.
                if (time == 0) {
                    time = 3;
                    cameratimertext.setText(time + "");
                    cameratimertext.setVisibility(View.VISIBLE);
                } else if (time == 3) {
                    time = 5;
                    cameratimertext.setText(time + "");
                    cameratimertext.setVisibility(View.VISIBLE);
                } else if (time == 5) {
                    time = 0;
                    cameratimertext.setText(time + "");
                    cameratimertext.setVisibility(View.GONE);
                }
                // Keeps the timer icon in step with the new value.
                setIVTimer();
            }
        });

        //For Beauty mode
        beautyseekbar.setOnDiscreteSliderChangeListener(new DiscreteSlider.OnDiscreteSliderChangeListener() {
            @Override
            public void onPositionChanged(final int position) {
                // Positions 0, 1 and 2 map to no prefix, level 1 and level 2. Each one rebuilds
                // the full config from the new prefix and the current effect, the same join
                // setFilterConfig uses. Any other position changes nothing.
                switch (position) {

                    case 0:
                        mCurrentBeauty = "";
                        mCameraView.setFilterWithConfig(mCurrentBeauty + selectedEffect.getConfig());
                        break;
                    case 1:
                        mCurrentBeauty = "@beautify face 1 720 1280 ";
                        mCameraView.setFilterWithConfig(mCurrentBeauty + selectedEffect.getConfig());
                        break;
                    case 2:
                        mCurrentBeauty = "@beautify face 2 720 1280 ";
                        mCameraView.setFilterWithConfig(mCurrentBeauty + selectedEffect.getConfig());
                        break;
                }
            }
        });

        beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animUtils.pulseAnimation(beauty, null);
                // Opening the beauty slider closes the filter list and intensity bar. The labels
                // come back unless the view is recording.
                if (beautyseekbar.getVisibility() == View.VISIBLE) {
                    beautyseekbar.setVisibility(View.GONE);
                } else {
                    beautyseekbar.setVisibility(View.VISIBLE);
                    rvFilters.setVisibility(View.GONE);
                    seekBar.setVisibility(View.INVISIBLE);
                    texthint.setVisibility(View.INVISIBLE);
                    filtertext.setVisibility(View.VISIBLE);
                    albumtext.setVisibility(View.VISIBLE);

                    if (mCameraView.isRecording()) {
                        filtertext.setVisibility(View.GONE);
                        albumtext.setVisibility(View.GONE);
                    }
                }
            }
        });
        // A tap takes a still. The start and the end of a long press both call recordingVideo,
        // which starts or stops depending on whether the view is recording.
        record.setClickListener(new RecordButton.ClickListener() {
            @Override
            public void onClick() {

                captureImage();
            }

            @Override
            public void onLongClickStart() {
                recordingVideo();
                Log.d("ContentValues", "onLongClickStart: ");
            }

            @Override
            public void onLongClickEnd() {
                recordingVideo();
                Log.d("ContentValues", "onLongClickEnd: ");
            }
        });
    }

    /**
     * Toggles the grid overlay and swaps the grid button icon to match. Only a GONE overlay is
     * turned on, so an INVISIBLE one counts as shown and gets hidden.
     */
    private void showGrid() {
        animUtils.pulseAnimation(cameragrid, null);
        if (gridimage.getVisibility() == View.GONE) {
            cameragrid.setImageResource(R.mipmap.gridicon1);
            gridimage.setVisibility(View.VISIBLE);
        } else {
            gridimage.setVisibility(View.GONE);
            cameragrid.setImageResource(R.mipmap.gridicon);
        }
    }

    /**
     * Toggles the filter panel. Closing it brings the labels back except while recording; opening
     * it hides them and the beauty slider.
     */
    private void showFilter() {
        animUtils.pulseAnimation(filter, null);
        if (rvFilters.getVisibility() == View.VISIBLE) {
            rvFilters.setVisibility(View.GONE);
            seekBar.setVisibility(View.INVISIBLE);
            texthint.setVisibility(View.INVISIBLE);
            filtertext.setVisibility(View.VISIBLE);
            albumtext.setVisibility(View.VISIBLE);
            beautyseekbar.setVisibility(View.GONE);

            if (mCameraView.isRecording()) {
                filtertext.setVisibility(View.GONE);
                albumtext.setVisibility(View.GONE);
            }
        } else {
            rvFilters.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            texthint.setVisibility(View.VISIBLE);
            filtertext.setVisibility(View.GONE);
            albumtext.setVisibility(View.GONE);
            beautyseekbar.setVisibility(View.GONE);
        }
    }

    /**
     * Starts or stops recording. Starting waits for the countdown first when time is not zero.
     * Stopping clears the tint and, once the view reports the recording ended, opens the edit
     * screen.
     */
    private void recordingVideo() {
        if (!isValid) {
            Log.e("libCGE_java", "Please wait for the call...");
            return;
        }

        // Stays blocked until the start or end callback below sets isValid back to true.
        isValid = false;
        if (!mCameraView.isRecording()) {
            if (time == 0)
                recordStart();
            else {
                // After the countdown, the label shows the chosen delay again before recording
                // begins.
                setTimer(new ICallBack() {
                    @Override
                    public void onComplete(Object object) {
                        cameratimertext.setText(time + "");
                        cameratimertext.setVisibility(View.VISIBLE);
                        recordStart();
                    }
                });
            }
        } else {
            Log.i("libCGE_java", "End recording...");
            // Removes the red tint that recordStart put on the preview.
            mCameraView.setClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            mCameraView.endRecording(new CameraRecordGLSurfaceView.EndRecordingCallback() {
                @Override
                public void endRecordingOK() {
                    // The UI changes and the switch of fragments are posted to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            filtertext.setVisibility(View.VISIBLE);
                            albumtext.setVisibility(View.VISIBLE);
                            album.setClickable(true);
                            // Undoes the locks from recordStart and resets the counters.
                            passedSeconds = 0;
                            isRecording = false;
                            // The bundle carries the video path, the last still path and a content
                            // URI. This screen is then replaced by the edit screen, with this
                            // fragment's name given as the one it came from.
                            Bundle bundle = new Bundle();
                            bundle.putString("path", recordFilename);
                            // imagepath is the last still taken on this view, or null if none was
                            // taken.
                            bundle.putString("imagepath", imagePath);
                            File newFile = new File(recordFilename);
                            // The authority is the package name plus ".fileProvider" and has to
                            // match a provider declared for the app. FileProvider throws
                            // IllegalArgumentException for a file outside its configured paths.
                            bundle.putString("imageUri",
                                    FileProvider.getUriForFile(
                                            getActivity(),
                                            getActivity().getApplicationContext().getPackageName() + ".fileProvider",
                                            newFile).toString());
                            ((BaseActivity) getActivity()).replaceFragment(EditFragment.class.getName(), CameraFrag.class.getName(), bundle);
                        }
                    });

                    Log.i("libCGE_java", "End recording OK");
                    // Set right away, while the UI work above may still be waiting on the UI
                    // thread.
                    isValid = true;
                }
            });
        }
    }

    /**
     * Hides the labels, locks the album button and tints the preview, then starts writing the
     * video file. On failure it puts back the same UI state that endRecordingOK restores.
     */
    private void recordStart() {
        filtertext.setVisibility(View.GONE);
        albumtext.setVisibility(View.GONE);
        album.setClickable(false);
        Log.i("libCGE_java", "Start recording...");
        // Red at 0.3 alpha marks that recording is on, and both stop paths set the tint back to
        // clear.
        mCameraView.setClearColor(1.0f, 0.0f, 0.0f, 0.3f);
        // The file name is fixed, so each recording writes video.mp4 inside the folder ImageUtil
        // returns.
        recordFilename = ImageUtil.getPathVideoTemp() + "/video.mp4";
        mCameraView.startRecording(recordFilename, new CameraRecordGLSurfaceView.StartRecordingCallback() {
            @Override
            public void startRecordingOver(boolean success) {
                if (success) {
                    // Both outcomes post their work to the UI thread; a success only flips the
                    // field.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isRecording = true;
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            filtertext.setVisibility(View.VISIBLE);
                            albumtext.setVisibility(View.VISIBLE);
                            album.setClickable(true);
                            passedSeconds = 0;
                            isRecording = false;
                        }
                    });

                }
                // Lets recordingVideo run again whether or not the start worked.
                isValid = true;
            }
        });
    }

    /**
     * With no delay, takes a still at once; otherwise it waits for setTimer's countdown. Nothing
     * is taken while the filter list is open. The still gets the effect's config alone, without
     * mCurrentBeauty, at intensity 1.
     */
    private void captureImage() {
        if (time == 0) {
            animUtils.pulseAnimation(record, null);
            if (rvFilters.getVisibility() != View.VISIBLE) {
                mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
                    @Override
                    public void takePictureOK(Bitmap bmp) {
                        if (bmp != null) {
                            //Here if this is a flipped camera we need to flip it back
                            if (mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 5x")) {
                                // Two device models, matched by a lowercase substring of
                                // Build.MODEL, get their still turned 180 degrees, one model for
                                // each camera direction.
                                bmp = ImageUtility.getInstance().rotateBitmap(bmp, 180);
                            } else if (!mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 6")) {
                                bmp = ImageUtility.getInstance().rotateBitmap(bmp, 180);
                            }
                            // The saved path is kept for the edit screen and the bitmap is then
                            // recycled, so bmp must not be used after this.
                            imagePath = ImageUtil.saveBitmap(bmp);
                            bmp.recycle();
                            // The message stays 2 s after a saved still and 1 s after a null
                            // bitmap.
                            setSnack(getString(R.string.image_captured), 2000);
                        } else {
                            setSnack(getString(R.string.error_occurs), 1000);
                        }
                    }
                }, null, selectedEffect.getConfig(), 1f, true);
            }
        } else {
            setTimer(new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // The filter-list check runs after the countdown, so opening the list during
                    // the wait means no still is taken.
                    if (rvFilters.getVisibility() != View.VISIBLE) {
                        mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
                            @Override
                            public void takePictureOK(Bitmap bmp) {
                                // Puts the label back to the chosen delay once the picture
                                // returns.
                                cameratimertext.setText(time + "");
                                cameratimertext.setVisibility(View.VISIBLE);

                                if (bmp != null) {
                                    //Here if this is a flipped camera we need to flip it back
                                    if (mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 5x")) {
                                        bmp = ImageUtility.getInstance().rotateBitmap(bmp, 180);
                                    } else if (!mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 6")) {
                                        bmp = ImageUtility.getInstance().rotateBitmap(bmp, 180);
                                    }
                                    imagePath = ImageUtil.saveBitmap(bmp);
                                    bmp.recycle();
                                    setSnack(getString(R.string.image_captured), 2000);
                                } else {
                                    setSnack(getString(R.string.error_occurs), 1000);
                                }
                            }
                        }, null, selectedEffect.getConfig(), 1f, true);

                    }
                }
            });
        }
    }


    /**
     * Shows the effect name for 150 ms, then applies the effect's config behind the current
     * beauty prefix, as the beauty slider does.
     */
    private void setFilterConfig() {
        textfilter.setText(selectedEffect.name);
        textfilter.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textfilter.setVisibility(View.GONE);
            }
        }, 150);
        mCameraView.setFilterWithConfig(mCurrentBeauty + selectedEffect.getConfig());
    }


    /**
     * Flips the camera and refreshes the flash icon for the new side. The `change` overlay appears
     * only when not recording, but the camera switches during recording too.
     */
    private void switchCamera() {
        if (!mCameraView.isRecording()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    change.setVisibility(View.VISIBLE);
                }
            });
        }
        mCameraView.switchCamera();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                change.setVisibility(View.GONE);
            }
        }, 300);
        // The icon is chosen from whatever isCameraBackForward reports right after the switch
        // call.
        manageFlashButton();
    }

    /**
     * The back camera shows the icon for flashMode. The front camera always shows the off icon.
     */
    private void manageFlashButton() {
        if (mCameraView.isCameraBackForward()) {
            ivFlash.setVisibility(View.VISIBLE);
            switch (flashMode) {
                case "auto":
                    ivFlash.setImageResource(R.mipmap.camera_flash_auto);
                    break;
                case "on":
                    ivFlash.setImageResource(R.mipmap.camera_flash_on);
                    break;
                case "off":
                    ivFlash.setImageResource(R.mipmap.camera_flash_off);
                    break;
                case "red-eye":
                    ivFlash.setImageResource(R.mipmap.camera_flash_red_eye);
                    break;
                case "torch":
                    ivFlash.setImageResource(R.mipmap.camera_flash_torch);
                    break;
            }
        } else {
            ivFlash.setVisibility(View.VISIBLE);
            ivFlash.setImageResource(R.mipmap.camera_flash_off);
        }
    }

    /**
     * flashMode is set before the camera accepts the mode, and flashIndex moves on before the
     * result is checked. A rejected mode is skipped by calling again with the next one. For
     * example, if index 2 ("torch") is rejected, index 3 ("off") is tried next. When every mode is
     * rejected (no flash), the mode becomes "off". On the front camera, the index is left
     * untouched and only the off icon is shown.
     */
    private void setFlash() {
        if (mCameraView.isCameraBackForward()) {
            flashMode = flashModes[flashIndex];
            boolean isSuccess = mCameraView.setFlashLightMode(flashModes[flashIndex]);
            // Wraps after the fifth mode: index 4 ("red-eye") goes back to 0 ("auto").
            flashIndex++;
            flashIndex %= flashModes.length;

            if (!isSuccess) {
                if (++flashTries < flashModes.length)
                    setFlash();
                else
                    flashMode = flashModes[3];
                // Reset after the retry chain returns, so the next tap starts with a fresh count
                // of rejections.
                flashTries = 0;
            } else {
                switch (flashMode) {
                    case "auto":
                        ivFlash.setImageResource(R.mipmap.camera_flash_auto);
                        break;
                    case "on":
                        ivFlash.setImageResource(R.mipmap.camera_flash_on);
                        break;
                    case "off":
                        ivFlash.setImageResource(R.mipmap.camera_flash_off);
                        break;
                    case "red-eye":
                        ivFlash.setImageResource(R.mipmap.camera_flash_red_eye);
                        break;
                    case "torch":
                        ivFlash.setImageResource(R.mipmap.camera_flash_torch);
                        break;
                }
            }
        } else {
            frontflash = false;
            ivFlash.setImageResource(R.mipmap.camera_flash_off);
        }
    }

    /**
     * Places the percent label along the bar. With width 600, thumb offset 20, progress 50 of 100
     * and label width 40: seekWidth = 560, newX = 280 + 20 - 20 = 280, and setX gets 280, over
     * the thumb. labelWidth / 2 is integer division.
     */
    private void setText() {
        int progress = seekBar.getProgress();

        int max = seekBar.getMax();

        float percent = (float) progress / max;
        int offset = seekBar.getThumbOffset();

        int seekWidth = seekBar.getWidth() - 2 * offset;

        int labelWidth = texthint.getWidth();

        int newX = (int) (seekWidth * percent + offset - labelWidth / 2);
        texthint.setX(newX);
    }

    /**
     * An effect with an empty config gets no intensity bar. Any other effect shows the bar and
     * closes the beauty slider.
     */
    private void manageSeekBar() {
        if (selectedEffect.getConfig().equals("")) {
            seekBar.setVisibility(View.INVISIBLE);
            texthint.setVisibility(View.INVISIBLE);
        } else {
            seekBar.setVisibility(View.VISIBLE);
            texthint.setVisibility(View.VISIBLE);
            beautyseekbar.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the shared camera and releases the GL view before pausing it. The null check covers a
     * pause that happens before the views were bound.
     */
    @Override
    public void onPause() {
        if (mCameraView != null) {
            // The camera is stopped through the CameraInstance singleton, not through the view.
            CameraInstance.getInstance().stopCamera();
            Log.i("libCGE_java", "activity onPause...");

            // release gets a null callback, so nothing here waits for it to finish.
            mCameraView.release(null);
            mCameraView.onPause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
        // The time field survives the pause, so the timer icon and label are redrawn on return.
        setIVTimer();

    }

    /**
     * Shows the text, then hides the layout after the given milliseconds. The parameter `time`
     * hides the countdown field of the same name, so that field is not touched here. The delayed
     * hide checks for the activity at each step and is skipped once the fragment has left.
     */
    private void setSnack(String text, int time) {
        snack.setText(text);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                snacklayout.setVisibility(View.VISIBLE);
            }
        });
        if (getActivity() != null)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null)
                                    snacklayout.setVisibility(View.GONE);
                            }
                        });
                }
            }, time);
    }

    /**
     * Handles back in order. A running recording is stopped without opening the edit screen.
     * Otherwise the settings panel, then the beauty slider, then the filter list closes, one per
     * press. With nothing open, the activity finishes.
     */
    public void onBackPressed() {
        if (mCameraView.isRecording()) {
            Log.i("libCGE_java", "End recording...");
            mCameraView.setClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            // This end callback restores the UI and isValid as recordingVideo does, but passes no
            // file on.
            mCameraView.endRecording(new CameraRecordGLSurfaceView.EndRecordingCallback() {
                @Override
                public void endRecordingOK() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            filtertext.setVisibility(View.VISIBLE);
                            albumtext.setVisibility(View.VISIBLE);
                            album.setClickable(true);
                            passedSeconds = 0;
                            isRecording = false;

                        }
                    });

                    Log.i("libCGE_java", "End recording OK");
                    isValid = true;
                }
            });
        } else if (settinglayout.getVisibility() == View.VISIBLE) {
            settinglayout.setVisibility(View.GONE);
        } else if (beautyseekbar.getVisibility() == View.VISIBLE) {
            beautyseekbar.setVisibility(View.GONE);
        } else if (rvFilters.getVisibility() == View.VISIBLE) {
            beautyseekbar.setVisibility(View.GONE);
            rvFilters.setVisibility(View.GONE);
            seekBar.setVisibility(View.INVISIBLE);
            texthint.setVisibility(View.INVISIBLE);
            filtertext.setVisibility(View.VISIBLE);
            albumtext.setVisibility(View.VISIBLE);
            if (mCameraView.isRecording()) {
                filtertext.setVisibility(View.GONE);
                albumtext.setVisibility(View.GONE);
            }
        } else {
            // supportFinishAfterTransition runs any exit transition before finishing the activity.
            getActivity().supportFinishAfterTransition();
        }

    }


    /**
     * Waits 1 s, then counts down `time` seconds, ticking once per second, and calls back on
     * finish unless the fragment has left its activity. So time = 3 gives about 4 s in total.
     * `time` is read when the delayed runnable runs, so a timer change during that first second
     * changes the countdown length.
     */
    private void setTimer(final ICallBack callback) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Callers come here only with a non-zero time, so the countdown always has at
                // least three seconds to run.
                new CountDownTimer(time * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        cameratimertext.setVisibility(View.GONE);
                        // Integer division truncates, so 2999 ms left shows as 2.
                        cameratimertext.setText("" + millisUntilFinished / 1000);
                        cameratimertext.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        cameratimertext.setVisibility(View.GONE);
                        // The callback is dropped once the fragment has no activity, so no still
                        // or recording starts after leaving.
                        if (getActivity() == null)
                            return;
                        callback.onComplete(new Object());
                    }
                }.start();
            }
        }, 1000);
    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Sets the timer icon and label for time 0, 3 or 5, and 0 hides the label. Any other value
     * leaves the icon and visibility as they were, though the label text is still updated.
     */
    private void setIVTimer() {
        cameratimertext.setText(time + "");
        if (time == 0) {
            ivTimer.setImageResource(R.mipmap.timer_none);
            cameratimertext.setVisibility(View.GONE);
        } else if (time == 3) {
            ivTimer.setImageResource(R.mipmap.timer_1);
            cameratimertext.setVisibility(View.VISIBLE);
        } else if (time == 5) {
            ivTimer.setImageResource(R.mipmap.timer_3);
            cameratimertext.setVisibility(View.VISIBLE);
        }
    }

}
