/*
 * Lists the device's local image directories in a vertical RecyclerView. onCreateView builds a
 * DirectoryAdapter over the shared imageDirs list, initialises the ImageManager singleton and then
 * calls loadImageDirs. TaskRunner runs loadDirs through doInBackground and passes its result to
 * showImageDirs. showImageDirs refills imageDirs in place and notifies the adapter. Each row shows
 * a directory's name, its count and a thumbnail of its first image, and a view-tag check discards
 * thumbnails that arrive after the row has been rebound.
 */
package com.cydelor.zclient.pages.main.circle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.utils.TaskRunner;
import com.zalnonex.common.utils.image.ImageDirectory;
import com.zalnonex.common.utils.image.ImageItem;
import com.zalnonex.common.utils.image.ImageLoader;
import com.zalnonex.common.utils.image.ImageManager;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PucketFragment extends BaseFragment<Object> {
    /**
     * Bound to the main looper, so anything ImageLoader posts through it runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The adapter keeps this exact list instance, so it must be changed in place and never
     * reassigned, or the adapter would keep drawing the old list.
     */
    private final List<ImageDirectory> imageDirs = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private DirectoryAdapter adapter;
    private ImageManager imageManager;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the parent is null, the root layout parameters from the XML are not applied
        // against the container.
        View rootView = inflater.inflate(R.layout.fragment_bucket, null);
        // init list view
        RecyclerView listView = rootView.findViewById(R.id.rv_bucket);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ImageLoader imageLoader =new ImageLoader(mainHandler);
        adapter = new DirectoryAdapter(imageDirs, imageLoader);
        // ImageManager must be initialised before loadImageDirs runs, because the background
        // loadDirs reads imageManager.
        imageManager = ImageManager.getInstance();
        imageManager.init(getActivity());
        listView.setAdapter(adapter);
        loadImageDirs();
        return rootView;
    }


    public void loadImageDirs() {
        TaskRunner.execute(new TaskRunner.AsyncCallback<List<ImageDirectory>>(){
            @Override
            public void onSuccess(List<ImageDirectory> result) {
                showImageDirs(result);
            }

            @Override
            public List<ImageDirectory> doInBackground() {
                return loadDirs();
            }

            @Override
            public void onError(Throwable th) {

            }

            public List<ImageDirectory> loadDirs() {
                // When imageManager is null the result is an empty list, so showImageDirs clears
                // the display instead of keeping stale rows.
                if (imageManager != null)  return imageManager.loadImageDirectories(true, 200);


                return Collections.emptyList();
            }

            public void showImageDirs(List<ImageDirectory> dirs) {
                // Clearing and then refilling keeps the list the adapter shares; a null dirs would
                // throw in addAll after the list was already cleared.
                imageDirs.clear();
                imageDirs.addAll(dirs);
                if (adapter != null) adapter.notifyDataSetChanged();
            }

        });
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The adapter reads dirs by reference, so getItemCount always reflects the fragment's current
     * imageDirs.
     */
    private static class DirectoryAdapter extends RecyclerView.Adapter {
        private final List<ImageDirectory> dirs;
        private final ImageLoader imageLoader;

        /**
         * A bitmap is applied only when ext[0] equals the view's current tag, which bind sets to
         * the first image's path. For example, a view bound to directory A and then rebound to B
         * ignores A's late thumbnail because its tag now holds B's path.
         */
        ImageLoader.ThumbnailListener thumbnailListener = new ImageLoader.ThumbnailListener() {
            @Override
            public void onThumbnailLoaded(ImageView imageView, Bitmap bitmap, Object... ext) {
                if (imageView == null || bitmap == null) return;
                String tag = (String) ext[0];
                if (tag == null || !tag.equals((String) imageView.getTag())) return;
                imageView.setImageBitmap(bitmap);
            }
        };

        public DirectoryAdapter(List<ImageDirectory> dirs, ImageLoader imageLoader) {
            this.dirs = dirs;
            this.imageLoader = imageLoader;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((DirectoryViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return dirs.size();
        }

        public void bindItem(DirectoryViewHolder holder, final int position) {
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Positions outside 0..size-1 are left unbound, which guards against the list changing
            // between layout and binding.
            if (position >= 0 && position < getItemCount()) holder.bind(dirs.get(position));
        }

        public DirectoryViewHolder createItemView(ViewGroup parent, int viewType) {
            return new DirectoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_item_local_image_dir_select, parent, false));
        }

        private class DirectoryViewHolder extends RecyclerView.ViewHolder {
            private final View container;
            private final ImageView thumbnail;
            private final TextView titleView;
            private final TextView countView;

            public DirectoryViewHolder(View itemView) {
                super(itemView);
                this.container = itemView;
                thumbnail = itemView.findViewById(R.id.ivItemPicListIco);
                titleView = itemView.findViewById(R.id.tvItemLocalImageDirSelectTitle);
                countView = itemView.findViewById(R.id.tvItemLocalImageDirSelectCount);
            }

            public void bind(ImageDirectory imageDirectory) {
                // The count shown comes from imageDirectory.count and not from the size of the
                // images list.
                countView.setText(String.valueOf(imageDirectory.count));
                titleView.setText(imageDirectory.name);
                ArrayList<ImageItem> imageItems = imageDirectory.images;

                // For a null or empty images list the tag and drawable are cleared. A recycled
                // view therefore shows no leftover thumbnail, and any late callback fails the tag
                // check because the tag is null.
                if (imageItems != null && !imageItems.isEmpty()) {
                    ImageItem imageItem = imageItems.get(0);
                    thumbnail.setTag(imageItem.imagePath);
                    imageLoader.loadThumbnail(thumbnail, imageItem.thumbnailPath, imageItem.imagePath, thumbnailListener);
                } else {
                    thumbnail.setTag(null);
                    thumbnail.setImageDrawable(null);
                }
            }
        }
    }
}
