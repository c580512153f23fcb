/*
 * Shows the image files in ImageUtility's file directory as a three-column grid, newest first, and
 * lets the user open one image or delete a selection of them. onViewCreated starts a background
 * thread that runs fetchFiles. fetchFiles refills galleryList and posts updateUi to the UI thread,
 * where setAdapter shows either the grid or the empty text. The adapter keeps the same galleryList
 * object, so refills and deletions appear after notifyDataSetChanged. itemClick links adapter
 * events to navigation and to the host's delete menu, and that menu's action reaches
 * deleteSelectedImages.
 */
package com.ElbeRel.Cinemagraph.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ElbeRel.Cinemagraph.R;
import com.ElbeRel.Cinemagraph.adapter.GalleryAdapter;
import com.ElbeRel.Cinemagraph.baseclass.BaseActivity;
import com.ElbeRel.Cinemagraph.model.Gallery;
import com.ElbeRel.Cinemagraph.utility.ICallBackClick;
import com.ElbeRel.Cinemagraph.utility.ImageUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class GalleryFragment extends Fragment {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;


    /**
     * Created once, then cleared and refilled in place rather than replaced, because the adapter
     * holds this same list reference.
     */
    private ArrayList<Gallery> galleryList;

    private GalleryAdapter adapter;
    private File[] files;
    private Handler handler;
    private Toast exitToast;
    /**
     * Runs off the UI thread: lists the directory, adds one Gallery per file and hands off to
     * updateUi; listFiles returns null when the directory cannot be read, which leaves the list
     * empty.
     */
    private Runnable fetchFiles = new Runnable() {
        @Override
        public void run() {
            File dir = ImageUtility.getInstance().getFileDirectory();
            File[] photoFiles = dir.listFiles();
            if (galleryList == null) {
                galleryList = new ArrayList<>();
            } else {
                galleryList.clear();
            }
            if (photoFiles != null) {
                for (int i = 0; i < photoFiles.length; i++) {
                    String path = photoFiles[i].toString();
                    long date = photoFiles[i].lastModified();
                    // The first argument is the index in listing order, not the final sorted
                    // position, which is why getPos finds positions by path.
                    galleryList.add(new Gallery(i, date, path));
                    Collections.sort(galleryList, new DateComparator());
                }
            }
            // getActivity is read once and checked because the fragment may have been detached
            // while the thread ran; in that case the UI update is dropped.
            FragmentActivity activity = getActivity();
            if (activity != null)
                activity.runOnUiThread(updateUi);
        }
    };
    private Runnable updateUi = new Runnable() {
        @Override
        public void run() {
            // Stops here when the fragment is no longer attached, since setAdapter touches views
            // and the host activity.
            if (getActivity() == null)
                return;
            setAdapter();
        }
    };
    boolean exit = false;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exit = false;
        }
    };
    /**
     * Bridges adapter callbacks to the host activity; both callbacks cast the host, so it must be
     * a MainActivity.
     */
    private ICallBackClick itemClick = new ICallBackClick() {
        @Override
        public void onClick(Object o) {
            Gallery item = (Gallery) o;
            // Resolves the clicked item by its path; because getPos falls back to 0, an unmatched
            // item opens the first entry.
            int position = getPos(item);
            String url = galleryList.get(position).getImgPath();
            if (url != null) {
                ((BaseActivity) getActivity()).replaceFragment(DoneFragment.class.getName(), getTag(), DoneFragment.getBundle(url, null,null,false));
                ((BaseActivity) getActivity()).showInterstitialAd();
            }
        }

        // Ignores its argument and only syncs the delete menu with whether anything is selected,
        // so it is also called with null after a selection is cleared; adapter must already exist.
        @Override
        public void onLongClick(Object o) {
            if (adapter.selectedPaths != null &&
                    adapter.selectedPaths.size() != 0) {
                ((MainActivity) getActivity()).showMenuDelete(true);
            } else {
                ((MainActivity) getActivity()).showMenuDelete(false);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_gallery, container, false);
        // Binds recyclerView and txtEmpty through GalleryFragment_ViewBinding; onViewCreated
        // relies on them being set.
        ButterKnife.bind(this, view);
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.folder);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((MainActivity) getActivity()).showMenuDone(false);
        ((MainActivity) getActivity()).showMenuReset(false);
        ((MainActivity) getActivity()).showMenuDelete(false);
        ((MainActivity) getActivity()).showAdView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        new Thread(fetchFiles).start();
    }


    /**
     * With a selection, the first back press clears it and hides the delete menu instead of
     * leaving; with none, it pops this fragment off the back stack. Example: with two items
     * selected, one press deselects both and a second press leaves.
     */
    public void onBackPressed() {
        if (adapter != null && adapter.selectedPaths != null && adapter.selectedPaths.size() > 0) {

            if (adapter != null) {
                Iterator iterator = adapter.selectedPaths.iterator();
                while (iterator.hasNext())
                    ((Gallery) iterator.next()).isSelected = false;
                adapter.selectedPaths.clear();
                adapter.notifyDataSetChanged();
                // Passing null works because onLongClick never reads its argument; the set is now
                // empty, so the delete menu is hidden.
                itemClick.onLongClick(null);
            }
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Runs on the UI thread after each fetch. It creates the adapter once and attaches it on the
     * first non-empty load, and later loads only notify it. A null or empty list hides the grid
     * and shows txtEmpty.
     */
    private void setAdapter() {
        if (galleryList != null && galleryList.size() > 0) {
            txtEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null)
                adapter = new GalleryAdapter(getActivity(), galleryList, itemClick);
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            txtEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Linear search by path string equality; returns 0 when no entry matches.
     */
    private int getPos(Gallery item) {
        for (int i = 0; i < galleryList.size(); i++) {
            if (galleryList.get(i).getImgPath().equals(item.getImgPath()))
                return i;
        }
        return 0;
    }

    /**
     * Orders by lastModified descending. Example: times 2000 and 1000 give a result of 1000, so -1
     * is returned and the 2000 file comes first; equal times return 0.
     */
    private class DateComparator implements Comparator<Gallery> {
        @Override
        public int compare(Gallery gallery1, Gallery gallery2) {
            // newest first
            long result = gallery1.getLastModified() - gallery2.getLastModified();
            if (result > 0) {
                return -1;
            } else if (result < 0) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Entry point for the host's delete action; it only shows the confirmation dialog, and nothing
     * is deleted until OK is pressed.
     */
    public void deleteSelectedImages() {
        showDialog();
    }

    private void showDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(getString(R.string.do_you_want_to_delete));
        dialogBuilder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        dialogBuilder.setNegativeButton(getString(R.string.cancel), null);
        dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            // For each selected item, deletes the file, drops the item from galleryList, refreshes
            // the grid and removes its MediaStore entry, then empties the selection and hides the
            // delete menu; requires adapter to exist.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (Gallery item : adapter.selectedPaths) {
                    ImageUtility.getInstance().deleteFile(item.getImgPath());
                    galleryList.remove(item);
                    adapter.notifyDataSetChanged();
                    ImageUtility.getInstance().deleteFileFromMediaStore(getActivity().getContentResolver(), new File(item.getImgPath()));
                }
                adapter.selectedPaths.clear();
                itemClick.onLongClick(null);

            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // The buttons are fetched only after show(), because AlertDialog builds them when it is
        // shown and getButton returns null before that.
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent1));
        negativeButton.setBackgroundColor(Color.TRANSPARENT);
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent1));
        positiveButton.setBackgroundColor(Color.TRANSPARENT);
    }

}
