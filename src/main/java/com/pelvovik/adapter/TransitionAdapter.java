/*
 * Shows a horizontal list of transition effects and downloads each effect's file on demand, with
 * separate layouts for pad and phone. Selecting an item through setChecked calls startDown, which
 * starts a DownLoadUtils job keyed by list position. The listener callbacks then route to
 * downFinished or endDown. downFinished unpacks zip downloads, picks the effect file and tags its
 * type on the TransitionInfo, then persists it through TransitionData. Two string lists of
 * position keys, loadingPositions and failedIds, are the state that onBindViewHolder reads to show
 * the spinner or the retry icon, and every change to them is followed by a full
 * notifyDataSetChanged.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.database.TransitionData;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public class TransitionAdapter extends BaseRVAdapter<TransitionAdapter.ViewHolder> {
    private final Context context;
    /**
     * Read once in the constructor. It decides both the inflated layout and which ViewHolder views
     * exist, so it must not differ between onCreateViewHolder and onBindViewHolder.
     */
    private boolean pad;
    private final ArrayList<TransitionInfo> transitions;
    /**
     * Positions stored as decimal strings, for example "3". Holding at most 10 entries caps the
     * number of downloads running at once.
     */
    private final ArrayList<String> loadingPositions;
    /**
     * Also holds position strings; a key is added when a download fails and removed when a later
     * download for that position finishes.
     */
    private final ArrayList<String> failedIds;
    private final RequestManager glideManager;

    public TransitionAdapter(Context context, RequestManager glideManager) {
        this.context = context;
        pad=SdkEntry.getSdkService().getUIConfig().isPad();
        transitions = new ArrayList<>();
        loadingPositions = new ArrayList<>();
        failedIds = new ArrayList<>();
        this.glideManager = glideManager;
    }

    @Override
    public int getItemCount() {
        return transitions.size();
    }

    /**
     * Linear scan that returns the first index whose resource id matches. It returns -1 for an
     * empty or null id, or when nothing matches.
     */
    public int getPosition(String resourceId) {
        int position = -1;
        if (TextUtils.isEmpty(resourceId))
            return position;
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            TransitionInfo transition = getItem(i);
            if (resourceId.equals(transition.getResourceId())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Replaces the list and the selection without starting any download; only setChecked triggers
     * startDown.
     */
    public void setData(List<TransitionInfo> data, int select) {
        transitions.clear();
        if (data != null && data.size() > 0) {
            transitions.addAll(data);
        }
        checkedPosition = select;
        notifyDataSetChanged();
    }

    /**
     * After the inherited selection update, downloads the newly checked item if the position is in
     * range, so tapping an item that is not on disk fetches it.
     */
    @Override
    public void setChecked(int position) {
        super.setChecked(position);
        if (checkedPosition >= 0 && checkedPosition < transitions.size()) {
            startDown(checkedPosition);
        }
    }

    /**
     * Only the upper bound is checked, so callers must pass a non-negative position.
     */
    public TransitionInfo getItem(int position) {
        if (position < getItemCount()) {
            return transitions.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        TransitionInfo item = transitions.get(position);

        if (item != null) {
            holder.titleText.setText(item.getName());
            String icon = item.getCover();
            if (pad) {
                // A cover whose URL contains "gif" anywhere, in any case, goes through the
                // animated loader. The corner radius is 5 on pad and 10 on phone.
                if (!TextUtils.isEmpty(icon) && icon.toLowerCase().contains("gif")) {
                    GlideUtils.loadGifUrl(glideManager, holder.roundImage, icon, 5);
                } else {
                    GlideUtils.loadRoundedUrl(glideManager, holder.roundImage, icon, 5);
                }
                holder.roundImage.setChecked(checkedPosition == position);
            } else {
                if (!TextUtils.isEmpty(icon) && icon.toLowerCase().contains("gif")) {
                    GlideUtils.loadGifUrl(glideManager, holder.iconView, icon, 10);
                } else {
                    GlideUtils.loadRoundedUrl(glideManager, holder.iconView, icon, 10);
                }
                holder.borderStyle.setSelected(checkedPosition == position);
            }
        }

        holder.titleText.setChecked(checkedPosition == position);
        // The lambda captures the position at bind time; the full refreshes after every data or
        // download change rebind the row and keep that position current.
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, transitions.get(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        String positionKey = String.valueOf(position);
        // An in-progress download takes priority, so a position present in both lists shows only
        // the spinner.
        if (loadingPositions.contains(positionKey)) {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.failIcon.setVisibility(View.GONE);
        } else {
            holder.loadingView.setVisibility(View.GONE);
            if (failedIds.contains(positionKey)) {
                holder.failIcon.setVisibility(View.VISIBLE);
            } else {
                holder.failIcon.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // The pad layout must contain ivItemImage2 and the phone layout item_border and iv_icon,
        // because ViewHolder looks them up by the same flag.
        if (pad) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pad_item_transiton_layout, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transiton_layout, parent, false);
        }
        return new ViewHolder(itemView);
    }

    /**
     * Depending on pad, either roundImage or borderStyle and iconView stay null, which is why
     * binding branches on the same flag.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView titleText;
        CustomLoadingView loadingView;
        ImageView failIcon;
        ExtRoundRectSimpleDraweeView roundImage;
        ExtListItemStyle borderStyle;
        ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.transition_item_text);
            loadingView = itemView.findViewById(R.id.loading);
            failIcon = (ImageView) Utils.findView(itemView, R.id.iv_fail_again);
            GlideUtils.loadRoundedResId(glideManager, failIcon, R.drawable.ic_fail_again, 10);
            loadingView.setRound(10);
            if (pad) {
                roundImage = itemView.findViewById(R.id.ivItemImage2);
                roundImage.setCornersRadius(10);
            } else {
                borderStyle = itemView.findViewById(R.id.item_border);
                borderStyle.setRoundRadius(10);
                iconView = itemView.findViewById(R.id.iv_icon);
            }
            // A marquee only scrolls while the view is selected and focusable, so all three
            // settings are needed for long names to animate.
            titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleText.setSingleLine(true);
            titleText.setSelected(true);
            titleText.setFocusable(true);
            titleText.setFocusableInTouchMode(true);
        }
    }

    /**
     * Starts a download for one position unless it is already loading, out of range, or 10
     * downloads are running. Files already on disk and built-in items are skipped.
     */
    public void startDown(final int position) {
        // Only warns when no network is reported; the method still goes on to try the download.
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            Utils.showToast(context, R.string.please_check_network);
        }

        if (loadingPositions.contains(String.valueOf(position)) || (position < 0 || position >= transitions.size())
                || loadingPositions.size() >= 10) {
            return;
        }
        TransitionInfo item = transitions.get(position);
        if (item == null)
            return;
        // The local path is set on the item before checking for the file, so isExistFile and later
        // readers see the expected path even when no download happens.
        final String filePath = getLocalFilePath(item);
        item.setLocalPath(filePath);
        if (!item.isExistFile(context) && !item.isBuiltIn()) {
            loadingPositions.add(String.valueOf(position));
            notifyDataSetChanged();
            downFile(position, item.getFile(), filePath);
        }
    }

    /**
     * The callbacks treat the id they receive as the list position, so each one casts it back to
     * int for downFinished or endDown.
     */
    private void downFile(int position, String fileUrl, String filePath) {
        DownLoadUtils loadUtils = new DownLoadUtils(context, position, fileUrl, filePath);
        loadUtils.setConfig((long) 0, 50, 100);
        loadUtils.DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {

            }

            @Override
            public void Finished(long id, String filename) {
                downFinished((int) id, filename);
            }

            @Override
            public void onFailed(long id, int failCode) {
                String positionKey = String.valueOf(id);
                if (!failedIds.contains(positionKey))
                    failedIds.add(positionKey);
                // When the failed item is the selected one, the selection falls back to position
                // 0.
                if (checkedPosition == id) {
                    checkedPosition = 0;
                }
                endDown((int) id);
            }

            @Override
            public void Canceled(long id) {
                endDown((int) id);
            }
        });
    }

    /**
     * Clears the loading keys first. Any later endDown for those keys is harmless, because
     * removing an absent string leaves the list unchanged.
     */
    public void closeDown() {
        loadingPositions.clear();
        DownLoadUtils.forceCancelAll();
    }

    /**
     * Runs when a download completes. It clears any earlier failure for the position, unpacks
     * zips, records the chosen path and type on the item, re-fires the click if the item is still
     * selected, saves it, and ends the spinner.
     */
    private void downFinished(int id, String filePath) {
        failedIds.remove(String.valueOf(id));
        if (id >= 0 && id < transitions.size()) {
            TransitionInfo item = transitions.get(id);
            try {
                // Only zip downloads are unpacked; .glsl and .jpg files keep the downloaded path
                // as their local path.
                if (getLocalFilePath(item).toLowerCase().contains("zip".toLowerCase())) {
                    // The output folder is named from the hash of the downloaded path, so the same
                    // download always unpacks into the same folder.
                    final String target = PathUtils.getFilePath(PathUtils.getTransitionPath(), String.valueOf(filePath.hashCode()));
                    String zipPath = filePath;
                    String output = FileUtils.unzip(zipPath, target);
                    // once unzipped, the extracted folder is the fallback local path
                    filePath = output;
                    File path = new File(output);
                    File[] listFiles = path.listFiles();
                    // The zip is deleted only when the extracted folder can be listed; otherwise
                    // filePath stays as the folder.
                    if (listFiles != null) {
                        FileUtils.deleteAll(zipPath);
                        boolean has = false;
                        // Candidates are checked in a fixed order: a glsl file first, then a
                        // nested zip, then json, then jpg or jfif. The first hit wins, and the
                        // name is appended directly to the output string.
                        for (File file :
                                listFiles) {
                            if (file.getName().toLowerCase().contains("glsl")) {
								has = true;
								item.setGlsl();
                                filePath = output + file.getName();
								break;
							}
						}
						if (!has) {
							// A nested zip is unpacked into the same target folder, and the folder
							// returned becomes the path for a json-type effect.
							for (File file :
									listFiles) {
								if (file.getName().toLowerCase().contains("zip")) {
									has = true;
									item.setJson();
									filePath = FileUtils.unzip(PathUtils.getFilePath(file), target);
									break;
								}
							}
						}
						if (!has) {
							// For a plain json effect the path stays at the extracted folder, not
							// at the json file itself.
							for (File file : listFiles) {
								if (file.getName().toLowerCase().contains("json")) {
									has = true;
									item.setJson();
									break;
								}
							}
						}
						if (!has) {
							for (File file : listFiles) {
								if (file.getName().toLowerCase().contains("jpg")
										|| file.getName().toLowerCase().contains("jfif")) {
									has = true;
									filePath = output + file.getName();
									item.setJpg();
									break;
								}
							}
						}
					}
				}
			} catch (IOException e) {
				// On an IOException the item still gets whatever path was set before the failure,
				// and it is saved.
				e.printStackTrace();
			}

			item.setLocalPath(filePath);
			// Re-sending the click for the selected item lets the listener apply the effect now
			// that its file is ready.
			if (checkedPosition == id) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(id, transitions.get(id));
				}
			}
			TransitionData.getInstance().save(item);
			endDown(id);
		} else {
			endDown(id);
		}
	}

	/**
	 * Example: a file URL containing "jpg" maps to transitionPath + "/" + MD5(url) + ".jpg". Any
	 * file containing neither "glsl" nor "jpg" gets ".zip", which later sends it through the unzip
	 * branch.
	 */
	private String getLocalFilePath(TransitionInfo item) {
		String path = "";
		String strFileName = item.getUrl();
		String suffix = "";
		if (item.getFile().toLowerCase().contains("glsl".toLowerCase())) {
			suffix = ".glsl";
		} else if (item.getFile().toLowerCase().contains("jpg".toLowerCase())) {
			suffix = ".jpg";
		} else {
			suffix = ".zip";
		}
		path = PathUtils.getTransitionPath() + "/" + MD5.getMD5(strFileName) + suffix;
		return path;
	}

	/**
	 * Every download outcome ends here, so the spinner for the position always clears and the list
	 * redraws.
	 */
	private void endDown(int id) {
		loadingPositions.remove(String.valueOf(id));
		notifyDataSetChanged();
	}
}
