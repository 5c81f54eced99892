/*
 * Shows the device's videos in a grid, lets the user pick up to a limit, then opens the output
 * settings panel. When the caller passes files with the direct flag, the grid is skipped and the
 * panel opens at once. Options arrive as intent extras read in onCreate. The chosen items and
 * output values live in this activity's fields, and public getters and setters expose them. A
 * size, frame rate or bit rate that was never set reads back as the original_ string. The other
 * ways (system picker, camera, Wi-Fi), the panel and back handling are all run by extension
 * functions that receive this activity.
 */
package com.zhihu.matisse.ui;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daldetra.video.converter.activity.UpgradeDetailsActivity;
import com.zhihu.matisse.R;
import com.zhihu.matisse.extension.ViewActivityExtensionKtKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import settings.ConvertSettingStore;

/**
 * The video picker: lists the device's videos, or takes the files given to it, then sets the
 * output format, size, frame rate and bit rate in its format panel and returns them.
 */
public class MatisseActivity extends AppCompatActivity {
    /**
     * These are the intent extra keys that SelectionBuilder writes; onCreate reads them, except
     * the MIME types, which loadVideos reads.
     */
    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_COUNTABLE = "extra_countable";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final String EXTRA_ORIENTATION = "extra_orientation";
    public static final String EXTRA_THUMBNAIL_SCALE = "extra_thumbnail_scale";
    public static final String EXTRA_GRID_SIZE = "extra_grid_size";
    public static final String EXTRA_CONVERT_TYPE = "extra_convert_type";
    public static final String EXTRA_DIRECT = "extra_direct";
    public static final String EXTRA_SOURCES = "extra_sources";
    public static final String EXTRA_PATHS = "extra_paths";

    /**
     * The format the picker was opened for; getString is the file extension, or "other" when the
     * user picks the format.
     */
    public enum ConvertType {
        CONVERT_MP4("mp4"), CONVERT_AVI("avi"), CONVERT_FLV("flv"), CONVERT_OTHER("other");

        private final String value;

        ConvertType(String value) {
            this.value = value;
        }

        public String getString() {
            return value;
        }
    }

    /** The output setting a value list is open for. */
    public enum VideoType {
        TYPE, SIZE, FRAME, DPS
    }

    /**
     * This holds the grid's choices. The adapter adds and removes items in place, and the Next
     * button needs at least one.
     */
    private final SelectedItemCollection selectedCollection = new SelectedItemCollection();
    /**
     * It is read from EXTRA_CONVERT_TYPE by constant name, since the builder sends type.name. A
     * name that matches no constant makes valueOf throw.
     */
    private ConvertType convertType = ConvertType.CONVERT_MP4;
    /**
     * The caller's lists replace these empty ones only when their extras are present, so the
     * getters never return null.
     */
    private ArrayList<Uri> sources = new ArrayList<>();
    private ArrayList<String> paths = new ArrayList<>();
    private boolean direct;
    private boolean countable;
    /**
     * This caps the number of grid choices. It is 1 unless the caller sets it, and it is also
     * shown in the tips text.
     */
    private int maxSelectable = 1;

    /**
     * This is the output extension. CONVERT_OTHER starts it at mp4 until setSelectedType changes
     * it.
     */
    private String targetFormat;
    /**
     * Null means the value was never chosen, and the getters then report the original_ string.
     */
    private String size;
    private String frame;
    private String dps;
    /**
     * This lets the frame rate go back to the source's while frame still keeps the last chosen
     * value.
     */
    private boolean frameSelected;
    /**
     * This names which setting's value list is open; videoData holds that setting's current value.
     */
    private VideoType videoType;
    private String videoData = "";
    private FormatFragment formatFragment;
    private VideoFormatFragment videoFormatFragment;

    /**
     * One callback serves both the convert tip and pro values. It opens the upgrade screen only
     * when isVip is false, and it returns Unit as a Kotlin Function0 must.
     */
    private final Function0<Unit> upgradeAction = () -> {
        if (!ConvertSettingStore.INSTANCE.isVip(this)) {
            UpgradeDetailsActivity.UpgradeDetailsActivityLauncher.start(this);
        }
        return Unit.INSTANCE;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matisse);
        // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which lets the system choose.
        setRequestedOrientation(getIntent().getIntExtra(EXTRA_ORIENTATION, -1));
        String type = getIntent().getStringExtra(EXTRA_CONVERT_TYPE);
        if (type != null) {
            convertType = ConvertType.valueOf(type);
        }
        // CONVERT_OTHER has no extension of its own, so the output starts as mp4. The other types
        // convert to their own format.
        targetFormat = convertType == ConvertType.CONVERT_OTHER ? ConvertType.CONVERT_MP4.getString() : convertType.getString();
        direct = getIntent().getBooleanExtra(EXTRA_DIRECT, false);
        countable = getIntent().getBooleanExtra(EXTRA_COUNTABLE, false);
        maxSelectable = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        ArrayList<Uri> givenSources = getIntent().getParcelableArrayListExtra(EXTRA_SOURCES);
        ArrayList<String> givenPaths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        if (givenSources != null) {
            sources = givenSources;
        }
        if (givenPaths != null) {
            paths = givenPaths;
        }

        TextView tips = findViewById(R.id.matisse_choose_tips);
        // The tips string is formatted with the limit, which is 1 by default.
        tips.setText(getString(R.string.matisse_choose_tips, maxSelectable));
        RecyclerView grid = findViewById(R.id.recyclerview);
        int cell = getIntent().getIntExtra(EXTRA_GRID_SIZE, 0);
        // The column count comes from the expected cell width. A 1080 px screen with 360 px cells
        // gives 3, a cell wider than the screen still gives 1, and no size set gives 3.
        int spans = cell > 0 ? Math.max(1, getResources().getDisplayMetrics().widthPixels / cell) : 3;
        grid.setLayoutManager(new GridLayoutManager(this, spans));
        // The video list is queried once, here on the main thread, and thumbnails default to full
        // scale.
        grid.setAdapter(new MediaAdapter(loadVideos(), getIntent().getFloatExtra(EXTRA_THUMBNAIL_SCALE, 1f)));

        // One listener serves all four buttons and chooses what to do by view id.
        View.OnClickListener ways = view -> {
            int id = view.getId();
            if (id == R.id.matisse_choose_next) {
                // Next needs at least one grid choice before the panel opens.
                if (selectedCollection.items.isEmpty()) {
                    Toast.makeText(this, R.string.matisse_choose_none, Toast.LENGTH_SHORT).show();
                } else {
                    ViewActivityExtensionKtKt.showFormatPanel(this, false);
                }
            } else if (id == R.id.matisse_choose_system) {
                // The other three ways end this screen through extension functions instead of
                // picking from the grid.
                ViewActivityExtensionKtKt.finishWithOpenFile18(this);
            } else if (id == R.id.matisse_choose_camera) {
                ViewActivityExtensionKtKt.finishWithOpenFile19(this);
            } else if (id == R.id.matisse_choose_wifi) {
                ViewActivityExtensionKtKt.finishWithOpenFile20(this);
            }
        };
        for (int id : new int[]{R.id.matisse_choose_next, R.id.matisse_choose_system, R.id.matisse_choose_camera, R.id.matisse_choose_wifi}) {
            findViewById(id).setOnClickListener(ways);
        }
        // Files given by the caller are already chosen: straight to the output settings.
        if (savedInstanceState == null && hasDirectSelection()) {
            // This is skipped when the activity is recreated with saved state, so it runs only on
            // first creation.
            ViewActivityExtensionKtKt.showFormatPanel(this, false);
        }
    }

    /**
     * The device's videos of the chosen MIME types, newest first.
     */
    private List<MediaItem> loadVideos() {
        List<MediaItem> items = new ArrayList<>();
        ArrayList<String> types = getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES);
        String selection = null;
        String[] args = null;
        // With no MIME types, every video is listed. Otherwise one placeholder is added per type,
        // so two types give "mime_type IN (?,?)" with the types as its arguments.
        if (types != null && !types.isEmpty()) {
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < types.size(); i++) {
                marks.append(i == 0 ? "?" : ",?");
            }
            selection = MediaStore.Video.Media.MIME_TYPE + " IN (" + marks + ")";
            args = types.toArray(new String[0]);
        }
        // The column order fixes the cursor indexes below: 0 is the row id, 1 the file path and 2
        // the duration in milliseconds.
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                selection, args, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            // A null cursor leaves the list empty, and try-with-resources closes the cursor when
            // it is non-null.
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // Each item gets a content Uri built from its row id, plus the file path that
                // thumbnails load from.
                items.add(new MediaItem(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id),
                        cursor.getString(1), cursor.getLong(2)));
            }
        } catch (RuntimeException e) {
            // No media provider: the grid stays empty and the other ways still work.
        }
        return items;
    }

    @Override
    public void onBackPressed() {
        ViewActivityExtensionKtKt.handleBackPressed(this);
    }

    /** True when the caller gave the files, so nothing is picked from the grid. */
    public boolean hasDirectSelection() {
        return direct && !paths.isEmpty();
    }

    public ArrayList<Uri> getSelectedUris() {
        // The getters return the lists themselves, not copies, so changes made through them show
        // here too.
        return sources;
    }

    public ArrayList<String> getSelectedPaths() {
        return paths;
    }

    public SelectedItemCollection getSelectedCollection() {
        return selectedCollection;
    }

    /** The files are returned as they are, never as compressed copies. */
    public boolean isOriginalEnabled() {
        return false;
    }

    public String getSourceFormat() {
        return convertType.getString();
    }

    /** The output format, a lowercase extension. */
    public String getResultType() {
        return targetFormat;
    }

    /** "width x height", or the "original" text for the source's size. */
    public String getSize() {
        return size != null ? size : getString(R.string.original_);
    }

    public String getFrame() {
        // Both a chosen value and the flag are needed. After setFrameSelected(false), the
        // original_ string shows even though frame keeps its old value.
        return frameSelected && frame != null ? frame : getString(R.string.original_);
    }

    public String getDps() {
        return dps != null ? dps : getString(R.string.original_);
    }

    public void setSelectedType(String type) {
        targetFormat = type;
    }

    public void setSelectedSize(String value) {
        size = value;
    }

    public void setSelectedFrame(String value) {
        // Choosing a value also turns the frame rate flag on.
        frame = value;
        frameSelected = true;
    }

    public void setSelectedDps(String value) {
        dps = value;
    }

    /** False puts the frame rate back to the source's. */
    public void setFrameSelected(boolean selected) {
        frameSelected = selected;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(VideoType type) {
        videoType = type;
    }

    /** The current value of the setting whose list is open. */
    public String getVideoData() {
        return videoData;
    }

    public void setVideoData(String data) {
        videoData = data;
    }

    public FormatFragment getFormatFragment() {
        return formatFragment;
    }

    public void setFormatFragment(FormatFragment fragment) {
        formatFragment = fragment;
    }

    public VideoFormatFragment getVideoFormatFragment() {
        return videoFormatFragment;
    }

    public void setVideoFormatFragment(VideoFormatFragment fragment) {
        videoFormatFragment = fragment;
    }

    /** Paid users have every format, so the upgrade tip is hidden for them. */
    public boolean isConvertTipsHidden() {
        return ConvertSettingStore.INSTANCE.isVip(this);
    }

    public Function0<Unit> getOnConvertTipsClick() {
        // This is the same callback as getUpgradeAction, so the tip and pro values behave alike.
        return upgradeAction;
    }

    /** Opens the upgrade screen for a pro value, unless the user has paid. */
    public Function0<Unit> getUpgradeAction() {
        return upgradeAction;
    }

    /** The videos chosen in the grid, in the order they were chosen. */
    public static final class SelectedItemCollection {
        /**
         * The list is package-visible so the activity and adapter can change it in place. Its
         * order is the order of taps.
         */
        final List<MediaItem> items = new ArrayList<>();

        /**
         * Each call builds a new list in selection order, so changes a caller makes do not touch
         * the selection.
         */
        public List<Uri> getUris() {
            ArrayList<Uri> uris = new ArrayList<>();
            for (MediaItem item : items) {
                uris.add(item.uri);
            }
            return uris;
        }

        public List<String> getPaths() {
            ArrayList<String> result = new ArrayList<>();
            for (MediaItem item : items) {
                result.add(item.path);
            }
            return result;
        }
    }

    /**
     * MediaItem has no equals override, so contains and indexOf match only the same object. That
     * holds because the list is built once in onCreate.
     */
    static final class MediaItem {
        final Uri uri;
        final String path;
        final long durationMs;

        MediaItem(Uri uri, String path, long durationMs) {
            this.uri = uri;
            this.path = path;
            this.durationMs = durationMs;
        }
    }

    /**
     * The adapter binds the list loaded in onCreate and keeps selectedCollection in step with
     * taps.
     */
    private final class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Holder> {
        private final List<MediaItem> items;
        private final float thumbnailScale;

        MediaAdapter(List<MediaItem> items, float thumbnailScale) {
            this.items = items;
            this.thumbnailScale = thumbnailScale;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            MediaItem item = items.get(position);
            // The duration shows as minutes and seconds, so 125000 ms gives "02:05". An hour or
            // more keeps counting minutes, so 4500000 ms gives "75:00".
            long seconds = item.durationMs / 1000;
            holder.duration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            // Glide loads the thumbnail from the file path, scaled by thumbnailScale, and shows
            // the placeholder while loading and on failure.
            Glide.with(holder.thumbnail).load(new File(item.path)).sizeMultiplier(thumbnailScale)
                    .placeholder(R.drawable.ic_video_placeholder).error(R.drawable.ic_video_placeholder)
                    .centerCrop().into(holder.thumbnail);
            // A video's position in the selection gives its badge: when countable is on, the third
            // chosen video shows 3; otherwise only the selected state shows.
            int index = selectedCollection.items.indexOf(item);
            holder.check.setSelected(index >= 0);
            holder.check.setText(index >= 0 && countable ? Integer.toString(index + 1) : "");
            holder.itemView.setOnClickListener(view -> toggle(item));
        }

        private void toggle(MediaItem item) {
            List<MediaItem> selected = selectedCollection.items;
            if (selected.contains(item)) {
                // Tapping a chosen video deselects it, even when the limit has been reached.
                selected.remove(item);
            } else if (selected.size() >= maxSelectable) {
                Toast.makeText(MatisseActivity.this, getString(R.string.matisse_choose_max, maxSelectable), Toast.LENGTH_SHORT).show();
                return;
            } else {
                selected.add(item);
            }
            // Every cell rebinds, since removing one item renumbers the badges of the items chosen
            // after it.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        final class Holder extends RecyclerView.ViewHolder {
            final ImageView thumbnail;
            final TextView check;
            final TextView duration;

            Holder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.media_thumbnail);
                check = view.findViewById(R.id.check_view);
                duration = view.findViewById(R.id.video_duration);
            }
        }
    }
}
