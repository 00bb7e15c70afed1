/*
 * Builds the picker entirely in code. onCreate queries MediaStore for the requested tables,
 * filling a path list and a map of each path's add time, and sorts the merged list. It then shows
 * an OK button above a four-column grid. Each grid tap goes through onPick, which toggles the path
 * in the picked list within the limit, and then rebinds that cell so its dimmed state follows.
 * finishWithPicks turns the picked paths into MediaObjects and returns both lists. Every static
 * helper launches through albumIntent with the format and limit extras.
 */
package com.dalrivio.publik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The album: the device's videos and / or pictures, newest first. A tap picks an item (and, with
 * a limit of one, returns at once); the button returns the picks, as paths under "album_result"
 * and as media under "extra_media_list".
 */
public class SelectMediaActivity extends BaseActivity {
    /** Both videos and pictures. */
    public static final int FORMAT_ALL = 0;
    public static final int FORMAT_VIDEO = 1;
    public static final int FORMAT_IMAGE = 2;
    private static final String EXTRA_FORMAT = "extra_album_format";
    private static final String EXTRA_LIMIT = "extra_album_limit";

    /**
     * Every row from the queried tables in display order; its indexes are the adapter positions.
     */
    private final List<String> mPaths = new ArrayList<>();
    /**
     * Each path's DATE_ADDED value, used as the sort key; the comparator unboxes these, so every
     * path in mPaths needs an entry, which load supplies.
     */
    private final Map<String, Long> mAdded = new HashMap<>();
    /**
     * Picks in tap order, the order both result lists keep.
     */
    protected final ArrayList<String> mPicked = new ArrayList<>();
    private int mLimit;

    /**
     * @param format FORMAT_ALL, FORMAT_VIDEO or FORMAT_IMAGE
     * @param limit  the most items to pick; 0 or less for no limit
     */
    public static void openAlbum(Context context, int format, int limit, int requestCode) {
        ((Activity) context).startActivityForResult(albumIntent(context, format, limit), requestCode);
    }

    public static Intent albumIntent(Context context, int format, int limit) {
        Intent intent = new Intent(context, SelectMediaActivity.class);
        intent.putExtra(EXTRA_FORMAT, format);
        intent.putExtra(EXTRA_LIMIT, limit);
        return intent;
    }

    /**
     * Picks media to add to an editing screen.
     */
    public static void appendMedia(Activity activity, boolean append, int format, int limit, int requestCode) {
        openAlbum(activity, format, limit, requestCode);
    }

    public static void appendMedia(Activity activity, boolean append, boolean camera, int format, int limit,
                                   int requestCode) {
        openAlbum(activity, format, limit, requestCode);
    }

    /**
     * Picks the one media replacing an item.
     */
    public static void replaceMedia(Context context, int format, boolean camera, int requestCode) {
        // A limit of one makes the first tap return at once.
        openAlbum(context, format, 1, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int format = getIntent().getIntExtra(EXTRA_FORMAT, FORMAT_ALL);
        mLimit = getIntent().getIntExtra(EXTRA_LIMIT, 0);
        // FORMAT_ALL loads both tables, videos first; the sort below interleaves them by add time.
        if (format != FORMAT_IMAGE) {
            load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        if (format != FORMAT_VIDEO) {
            load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // Each table comes back newest first, but the merged list does not, so it is re-sorted
        // descending by DATE_ADDED: a video added at 300 and a picture added at 500 put the
        // picture first.
        Collections.sort(mPaths, (a, b) -> Long.compare(mAdded.get(b), mAdded.get(a)));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> finishWithPicks());
        root.addView(done);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(new Adapter());
        list.setItemAnimator(null); // a change animation would fade a rebound (picked, dimmed) item back in to full alpha
        // Height 0 with weight 1 lets the grid fill the space under the button.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void load(Uri table) {
        try (Cursor cursor = getContentResolver().query(table, new String[]{MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.DATE_ADDED},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // query may return null, and then the table adds nothing; try-with-resources closes
            // the cursor in either case.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                mPaths.add(path);
                mAdded.put(path, cursor.getLong(1));
            }
        }
    }

    private void onPick(String path) {
        // A second tap on a picked path unpicks it, and this is never blocked by the limit.
        if (mPicked.remove(path)) {
            return;
        }
        // With a limit of 3 and three paths picked, a fourth new path is ignored; a limit of 0 or
        // less never blocks.
        if (mLimit > 0 && mPicked.size() >= mLimit) {
            return;
        }
        mPicked.add(path);
        if (mLimit == 1) {
            finishWithPicks();
        }
    }

    protected void finishWithPicks() {
        // With nothing picked, the screen closes as cancelled, whether it is reached from the
        // button or elsewhere.
        if (mPicked.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<MediaObject> media = new ArrayList<>();
        for (String path : mPicked) {
            try {
                media.add(new MediaObject(path));
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("album_result", mPicked);
        intent.putParcelableArrayListExtra("extra_media_list", media);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // Each cell is a quarter of the screen width, matching the grid's four columns.
            int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String path = mPaths.get(position);
            ImageView image = (ImageView) holder.itemView;
            Glide.with(image).load(path).into(image);
            // Picked cells are drawn at half alpha; this runs on every rebind, so rebinding after
            // a tap refreshes the mark.
            image.setAlpha(mPicked.contains(path) ? 0.5f : 1f);
            image.setOnClickListener(v -> {
                onPick(path);
                // Rebinds the tapped cell at its current adapter position so its alpha follows
                // onPick's toggle.
                notifyItemChanged(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return mPaths.size();
        }
    }
}
