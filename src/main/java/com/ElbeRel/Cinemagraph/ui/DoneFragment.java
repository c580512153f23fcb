/*
 * Shows a finished image or video together with sharing actions, a three-choice rating panel and a
 * grid of other apps. Arguments from getBundle are read in onCreate. onViewCreated then loads the
 * media and sets the initial panels. onResume fills the app grid and restarts playback. The
 * boolean "RateCheck" in the default shared preferences is shared by setLayoutVisibility,
 * setAppLayout and the rate button. It persists across launches: once set, the feedback panel is
 * replaced by the more-apps panel. ratePosition links the rating choice clicks to the later
 * rate-button click.
 */
package com.ElbeRel.Cinemagraph.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.Cinemagraph.LoopSieApp;
import com.ElbeRel.Cinemagraph.R;
import com.ElbeRel.Cinemagraph.adapter.AppListAdapter;
import com.ElbeRel.Cinemagraph.baseclass.BaseActivity;
import com.ElbeRel.Cinemagraph.model.AppResponse;
import com.ElbeRel.Cinemagraph.model.DataListClass;
import com.ElbeRel.Cinemagraph.utility.AnimUtils;
import com.ElbeRel.Cinemagraph.utility.AppUtilityMethods;
import com.ElbeRel.Cinemagraph.utility.ICallBack;
import com.ElbeRel.Cinemagraph.utility.ImageUtility;

public class DoneFragment extends Fragment {


    @BindView(R.id.imageView)
    VideoView videoView;
    @BindView(R.id.imageView1)
    ImageView imageView;
    String path;
    Uri uriimage;
    @BindView(R.id.appList)
    RecyclerView appList;
    @BindView(R.id.mainBottomLayout)
    RelativeLayout mainBottomLayout;
    @BindView(R.id.feedbackLayout)
    LinearLayout feedbackLayout;
    @BindView(R.id.moreAppsLayout)
    LinearLayout moreAppsLayout;
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.excellentImage)
    ImageView excellentImage;
    @BindView(R.id.goodImage)
    ImageView goodImage;
    @BindView(R.id.badImage)
    ImageView badImage;
    @BindView(R.id.rateText)
    TextView rateText;
    @BindView(R.id.excellentText)
    TextView excellentText;
    @BindView(R.id.goodText)
    TextView goodText;
    @BindView(R.id.badText)
    TextView badText;
    @BindView(R.id.information0)
    TextView information0;
    @BindView(R.id.information1)
    TextView information1;
    @BindView(R.id.information2)
    TextView information2;
    @BindView(R.id.rateimage)
    ImageView rateImage;

    @BindView(R.id.rateClick)
    LinearLayout rateclick;

    @BindView(R.id.bottomlayout)
    HorizontalScrollView bottomlayout;


    private AnimUtils animUtils;
    SharedPreferences.Editor edit;
    AppListAdapter appListAdapter;

    private AppUtilityMethods appUtilityMethods;
    SharedPreferences prefs;
    int width;
    private String url;
    Boolean rateCheck;
    boolean isVideo = false;
    /**
     * Index of the chosen rating: 0 is bad, 1 is good and 2 is excellent. It indexes the
     * DataListClass arrays and selects the rate-button action.
     */
    int ratePosition = 0;


    /**
     * Builds the arguments this fragment expects. url, the output file, goes under the key
     * "frameLayout". "path" and "imageUri" are written only when non-null, and onCreate never
     * reads them.
     */
    public static Bundle getBundle(String url, String path, Uri imageUri, boolean isVideo) {
        Bundle bundle = new Bundle();
        bundle.putString("frameLayout", url);
        if (path != null)
            bundle.putString("path", path);
        if (imageUri != null)
            bundle.putString("imageUri", imageUri.toString());
        bundle.putBoolean("isVideo", isVideo);

        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments from getBundle; getArguments() returning
        // null would throw here. A missing "frameLayout" key leaves url null.
        url = getArguments().getString("frameLayout");
        isVideo = getArguments().getBoolean("isVideo", false);
        animUtils = AnimUtils.getInstance();
        appUtilityMethods = AppUtilityMethods.getInstance();
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        edit = prefs.edit();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Screen width in pixels, kept for the app-list adapter built in setAppLayout.
        width = displayMetrics.widthPixels;


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        if(getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showAdView();
        else if(getActivity() instanceof  SubActivity)
            ((SubActivity) getActivity()).showAdView();
        View view = inflater.inflate(R.layout.frag_done, container, false);
        // Binding must happen before onViewCreated, which uses the bound views straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Three columns; the adapter also receives width, the display width in pixels.
        appList.setLayoutManager(new GridLayoutManager(getActivity(), 3));


        if (isVideo) {
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            // start() can be called right after setVideoPath because VideoView defers playback
            // until the player is prepared.
            videoView.setVideoPath(url);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Looping is set in the prepared callback because the MediaPlayer is only
                    // handed over once it is ready.
                    player.setLooping(true);
                }
            });
            videoView.start();

        } else {
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            // The bitmap comes from ImageUtility, which is given the file path plus 800 and 800.
            Bitmap bitmap = ImageUtility.getInstance().checkExifAndManageRotation(url, 800, 800);
            imageView.setImageBitmap(bitmap);
        }

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri webpage = Uri.parse("https://privacy.example/privacy-policy/");
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // Without the resolveActivity check, a device with no app for ACTION_VIEW would
                // throw ActivityNotFoundException from startActivity.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }

            }
        });


        // The initial state has no rating chosen: the prompt in information0 shows, and the detail
        // texts and rate button stay hidden.
        setLayoutVisibility();
        setVisibilityButtons(false);
        // The three pulse animations are posted on badImage's queue, so they start together 100 ms
        // later on the UI thread.
        badImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                animUtils.pulseAnimationInfinite(badImage, null);
                animUtils.pulseAnimationInfinite(goodImage, null);
                animUtils.pulseAnimationInfinite(excellentImage, null);
            }
        }, 100);

    }

    /**
     * Runs on every onResume. When online, it shows the bottom layout and fills the grid from
     * LoopSieApp.allData. If that list is null or empty, it asks the application to load it and
     * builds the adapter only when the callback reports true. An existing adapter is reused and
     * only notified, so the grid is not rebuilt on each resume.
     */
    private void setAppLayout() {
        if (appUtilityMethods.isNetworkOnline(getActivity())) {
            mainBottomLayout.setVisibility(View.VISIBLE);
            if (LoopSieApp.allData != null && LoopSieApp.allData.size() > 0) {
                if (appListAdapter == null) {
                    // Tapping an app tile opens that app's store page, using the package name from
                    // the tapped AppResponse.
                    appListAdapter = new AppListAdapter(getActivity(), LoopSieApp.allData, width, new ICallBack() {
                        @Override
                        public void onComplete(Object data) {
                            final AppResponse appResponse = (AppResponse) data;
                            String playStoreAppPackage = appResponse.getPackageName();
                            appUtilityMethods.showAppInPlayStore(getActivity(), playStoreAppPackage);
                        }
                    });

                    appList.setAdapter(appListAdapter);
                } else {
                    appListAdapter.notifyDataSetChanged();
                }
            } else {
                ((LoopSieApp) getActivity().getApplication()).setData(new ICallBack() {
                    @Override
                    public void onComplete(Object data) {
                        boolean flagResponseFound = (boolean) data;
                        if (flagResponseFound) {
                            if (appListAdapter == null) {
                                appListAdapter = new AppListAdapter(getActivity(), LoopSieApp.allData, width, new ICallBack() {
                                    @Override
                                    public void onComplete(Object data) {
                                        final AppResponse appResponse = (AppResponse) data;
                                        String playStoreAppPackage = appResponse.getPackageName();
                                        appUtilityMethods.showAppInPlayStore(getActivity(), playStoreAppPackage);
                                    }
                                });

                                appList.setAdapter(appListAdapter);
                            } else {
                                appListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }

        } else {
            // Offline there is no app grid. With RateCheck true, the more-apps panel shows while
            // the feedback and bottom layouts are hidden. With RateCheck false, it is the reverse.
            moreAppsLayout.setVisibility(prefs.getBoolean("RateCheck", false) ? View.VISIBLE : View.GONE);
            feedbackLayout.setVisibility(prefs.getBoolean("RateCheck", false) ? View.GONE : View.VISIBLE);
            mainBottomLayout.setVisibility(prefs.getBoolean("RateCheck", false) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Swaps between the feedback panel and the more-apps panel according to RateCheck.
     * mainBottomLayout is made visible only in the false branch; the true branch leaves its
     * visibility as it was.
     */
    private void setLayoutVisibility() {
        if (prefs.getBoolean("RateCheck", false)) {
            moreAppsLayout.setVisibility(View.VISIBLE);
            feedbackLayout.setVisibility(View.GONE);
        } else {
            mainBottomLayout.setVisibility(View.VISIBLE);
            moreAppsLayout.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true shows the chosen rating's two detail texts and the rate button and hides the prompt;
     * false restores the prompt alone. The rate button is reachable only after a rating choice has
     * set ratePosition.
     */
    private void setVisibilityButtons(boolean flag) {
        if (flag) {
            information1.setVisibility(View.VISIBLE);
            information2.setVisibility(View.VISIBLE);
            rateclick.setVisibility(View.VISIBLE);
            information0.setVisibility(View.GONE);
        } else {
            information1.setVisibility(View.GONE);
            information2.setVisibility(View.GONE);
            rateclick.setVisibility(View.GONE);
            information0.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets all three choices to their plain drawable and black text, then highlights only the
     * one at ratePosition. For example, ratePosition 1 gives goodImage the good1 drawable and
     * goodText the box2 colour, while bad and excellent stay plain.
     */
    private void setImageAndText() {
        badImage.setImageResource(R.drawable.badsmile);
        goodImage.setImageResource(R.drawable.good);
        excellentImage.setImageResource(R.drawable.excellent);

        badText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        goodText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        excellentText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));

        // A value outside 0 to 2 would leave all three choices plain.
        if (ratePosition == 0){
            badImage.setImageResource(R.drawable.badsmile1);
            badText.setTextColor(ContextCompat.getColor(getActivity(), R.color.box1));
        } else if (ratePosition == 1){
            goodImage.setImageResource(R.drawable.good1);
            goodText.setTextColor(ContextCompat.getColor(getActivity(), R.color.box2));
        } else if (ratePosition == 2) {
            excellentImage.setImageResource(R.drawable.excellent1);
            excellentText.setTextColor(ContextCompat.getColor(getActivity(), R.color.box3));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-run on each resume so that a change in connectivity or in the loaded app data is
        // picked up after returning to the screen.
        setAppLayout();
        if (isVideo) {
            // Playback may have stopped while the fragment was in the background, so it is
            // restarted only if not already playing.
            if (!videoView.isPlaying())
                videoView.start();

        }

    }


    /**
     * A single handler for every bound button, dispatched by view id.
     */
    @OnClick({R.id.excellent, R.id.good, R.id.bad, R.id.shareInsta,
            R.id.shareFacebook, R.id.shareTwitter, R.id.sharewhatsapp,
            R.id.fabHome, R.id.fabBack, R.id.share, R.id.rateClick})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.excellent:
                ratePosition = 2;
                setImageAndText();
                setVisibilityButtons(true);
                // Each DataListClass array is indexed by ratePosition, so each one needs entries 0
                // to 2 in the order bad, good, excellent.
                information1.setText(DataListClass.rateText[ratePosition]);
                information2.setText(DataListClass.detailRateText[ratePosition]);
                rateImage.setImageResource(DataListClass.rateIcons[ratePosition]);
                rateText.setText(DataListClass.rateTextButton[ratePosition]);
                rateclick.setBackgroundResource(DataListClass.rateButtons[ratePosition]);
                break;
            case R.id.good:
                ratePosition = 1;
                setImageAndText();
                setVisibilityButtons(true);
                information1.setText(DataListClass.rateText[ratePosition]);
                information2.setText(DataListClass.detailRateText[ratePosition]);
                rateImage.setImageResource(DataListClass.rateIcons[ratePosition]);
                rateText.setText(DataListClass.rateTextButton[ratePosition]);
                rateclick.setBackgroundResource(DataListClass.rateButtons[ratePosition]);

                break;
            case R.id.bad:
                ratePosition = 0;
                setImageAndText();
                setVisibilityButtons(true);
                information1.setText(DataListClass.rateText[ratePosition]);
                information2.setText(DataListClass.detailRateText[ratePosition]);
                rateImage.setImageResource(DataListClass.rateIcons[ratePosition]);
                rateText.setText(DataListClass.rateTextButton[ratePosition]);
                rateclick.setBackgroundResource(DataListClass.rateButtons[ratePosition]);

                break;
            case R.id.fabHome:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity
                // instead of stacking a new one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
                break;
            case R.id.fabBack:
                onBackpressed();
                break;

            case R.id.share:

                if (isVideo) {
                    // The generic share receives null in place of bottomlayout, which the
                    // per-service share methods below are given.
                    appUtilityMethods.shareImage(getActivity(), url, null, "video/*");
                } else {
                    appUtilityMethods.shareImage(getActivity(), url, null, "image/*");
                }
                break;
            case R.id.shareInsta:

                if (isVideo) {
                    appUtilityMethods.shareImageOnInstagram(getActivity(), url, bottomlayout, "video/*");
                } else {
                    appUtilityMethods.shareImageOnInstagram(getActivity(), url, bottomlayout, "image/*");
                }
                break;

            case R.id.shareFacebook:

                if (isVideo) {
                    appUtilityMethods.shareImageOnFacebook(getActivity(), url, bottomlayout, "video/*");
                } else {
                    appUtilityMethods.shareImageOnFacebook(getActivity(), url, bottomlayout, "image/*");
                }
                break;
            case R.id.shareTwitter:

                if (isVideo) {
                    appUtilityMethods.shareImageOnTwitter(getActivity(), url, bottomlayout, "video/*");
                } else {
                    appUtilityMethods.shareImageOnTwitter(getActivity(), url, bottomlayout, "image/*");
                }
                break;
            case R.id.sharewhatsapp:
                if (isVideo) {
                    appUtilityMethods.shareImageOnWhatsApp(getActivity(), url, bottomlayout, "video/*");
                } else {
                    appUtilityMethods.shareImageOnWhatsApp(getActivity(), url, bottomlayout, "image/*");
                }
                break;

            // Every rating sets RateCheck to true. apply() updates the in-memory preferences at
            // once and writes them to disk in the background, so the setLayoutVisibility call
            // right after already sees true and swaps the feedback panel for the more-apps panel.
            case R.id.rateClick:

                switch (ratePosition){

                    case 0:
                        edit.putBoolean("RateCheck",true);
                        edit.apply();
                        // Ratings 0 and 1 open an email to the support address; the body and the
                        // last argument differ between them.
                        appUtilityMethods.shareUsingEmail(getActivity(), getString(R.string.app_name) + " 1.3", "Please give your suggestions, how can we improve the app..", getString(R.string.emailSupport), "Help");
                        setLayoutVisibility();
                        break;
                    case 1:
                        edit.putBoolean("RateCheck",true);
                        edit.apply();
                        appUtilityMethods.shareUsingEmail(getActivity(), getString(R.string.app_name) + " 1.3", "Please give your feedback here..", getString(R.string.emailSupport), "Suggestion");
                        setLayoutVisibility();
                        break;
                    case 2:
                        edit.putBoolean("RateCheck",true);
                        edit.apply();
                        // Rating 2 opens the store page through the one-argument overload.
                        appUtilityMethods.showAppInPlayStore(getActivity());
                        setLayoutVisibility();
                        break;

                }

                break;

        }

    }

    /**
     * The file at url is deleted before the host handles back, so the screen is never left showing
     * a file that is gone.
     */
    public void delete() {
        ImageUtility.getInstance().deleteFile(url);
        getActivity().onBackPressed();
    }


    /**
     * A SubActivity host is finished with its exit transition; any other host pops the last
     * fragment transaction off the back stack.
     */
    public void onBackpressed() {
        if (getActivity() instanceof SubActivity)
            getActivity().supportFinishAfterTransition();
        else
            getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Does nothing when path is null. Otherwise it opens EditFragment in a sub-activity with the
     * same "path" and "imageUri" keys that getBundle uses, then finishes the current activity.
     * uriimage must be non-null whenever path is.
     */
    public void goToEdit(String path, Uri uriimage) {
        if (path != null) {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            bundle.putString("imageUri", uriimage.toString());
            ((BaseActivity) getActivity()).launchSubActivity(EditFragment.class.getName(), bundle);
            getActivity().supportFinishAfterTransition();
        }
    }
}
