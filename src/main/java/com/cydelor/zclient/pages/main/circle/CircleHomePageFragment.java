/*
 * Builds the circle home page for one user. Its arguments supply the user id, avatar and nickname,
 * which fill the header and choose between the own-page and other-user setup. A ViewPager with a
 * CircleHomePagerAdapter holds the content: the grid button selects page 0, the list button
 * selects page 1, and onPageSelected keeps their icons in step. On the own page, a lazily built
 * MoreWindow offers publish choices. Shooting and photo first request camera, storage and audio
 * permissions, while text opens PrePublishActivity at once, passing a media type code of 0, 1 or
 * 2.
 */
package com.cydelor.zclient.pages.main.circle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zalnonex.common.model.circle.CircleConstant;
import com.views.MoreWindow;
import com.cydelor.model.UserId;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.common.views.ChatHeadViewNew;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.main.circle.adapter.CircleHomePagerAdapter;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.UserUtils;
import com.picture.permission.PermissionRequest;

import io.reactivex.functions.Consumer;

public class CircleHomePageFragment extends BaseFragment<Object> implements ViewPager.OnPageChangeListener {
    private Toolbar toolbar;
    private TypefaceTextView titleView;
    private TextView publishView;
    private ChatHeadViewNew avatarView;
    private TextView nameView;

    private ImageView followView;
    private ImageView addOrChatView;
    private ImageButton gridButton;
    private ImageButton listButton;
    private ViewPager viewPager;

    private String avatarUrl;
    private String userId;
    private String nickName;

    private MoreWindow publishDialog;
    /**
     * Maps the tapped menu item to a publish type: shooting is 0 and photo is 1, and both go
     * through the permission check; text is 2 and skips it, since it needs no camera or audio.
     */
    private MoreWindow.OnItemClick publishClickListener = new MoreWindow.OnItemClick() {
        @Override
        public void onItemClick(View v) {
            if (v.getId() == R.id.circle_tv_publish_shooting) {
                checkPermissionAndPublish(0);

            } else if (v.getId() == R.id.circle_tv_publish_photo) {
                checkPermissionAndPublish(1);

            } else if (v.getId() == R.id.circle_tv_publish_text) {
                openPrePublish(2);

            } else if (v.getId() == R.id.circle_tv_publish_cancle) {

            }
        }
    };

    private CircleHomePagerAdapter pagerAdapter;

    public static CircleHomePageFragment newInstance(Bundle bundle) {
        CircleHomePageFragment fragment = new CircleHomePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the header fields once from the arguments. With no arguments all three stay null, and
     * the page then follows the other-user branch, because the user id check below fails.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            avatarUrl = bundle.getString("avatar_key");
            userId = bundle.getString("user_id_key");
            nickName = bundle.getString("nike_name_key");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_home_page_1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        titleView = view.findViewById(R.id.title_view);
        publishView = view.findViewById(R.id.tv_publish);
        avatarView = view.findViewById(R.id.iv_avatar);
        nameView = view.findViewById(R.id.tv_name);
        followView = view.findViewById(R.id.iv_follow);
        addOrChatView = view.findViewById(R.id.iv_add_or_chat);
        gridButton = view.findViewById(R.id.ib_grid);
        listButton = view.findViewById(R.id.ib_list);
        viewPager = view.findViewById(R.id.view_pager);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        addOrChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        CircleConstant.appendAvatarUrl(avatarUrl, getActivity().getApplicationContext());
        avatarView.setUserId(UserId.apply(userId));
        nameView.setText(nickName);

        // The null check runs first, so a missing user id falls to the other-user branch instead
        // of calling equals on null. Only a match with the signed-in id shows the publish entry
        // and hides the follow and add/chat views.
        if (userId != null && userId.equals(UserUtils.getUserId(view.getContext()))) {
            titleView.setText(getString(R.string.my_home_page));
            followView.setVisibility(View.GONE);
            addOrChatView.setVisibility(View.GONE);

            publishView.setVisibility(View.VISIBLE);
            publishView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is created and initialised on the first tap only, then reused on
                    // later taps.
                    if (publishDialog == null) {
                        publishDialog = new MoreWindow(getActivity());
                        publishDialog.init();
                    }
                    publishDialog.showMoreWindow(v, publishClickListener);
                }
            });
        } else {
            titleView.setText(getString(R.string.his_home_page));
            publishView.setVisibility(View.GONE);
        }

        // Passing false to setCurrentItem jumps straight to the page without the sliding
        // animation.
        gridButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0, false);
            }
        });

        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1, false);
            }
        });

        // The child fragment manager ties the pager's page fragments to this fragment's lifecycle.
        // The listener is registered before page 1 is selected, so the initial switch to page 1
        // reaches onPageSelected and sets the icons, which makes the list page the starting one.
        pagerAdapter = new CircleHomePagerAdapter(getChildFragmentManager(), userId);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(1);
    }


    /**
     * Returns early when the fragment is detached, because the permission request needs an
     * activity. All three permissions are asked for together, and the consumer gets a single
     * Boolean for the whole request.
     */
    @SuppressLint("CheckResult")
    private void checkPermissionAndPublish(final int publishType) {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        PermissionRequest permissionRequest = new PermissionRequest(activity);
        permissionRequest.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                // When permissions are granted but ZApplication has no current account, the
                // requested type is replaced by 2, the text type. For example, a photo tap (1)
                // with no account opens PrePublishActivity with 2.
                if (granted) {
                    if (ZApplication.getCurrentAccount() != null) {
                        openPrePublish(publishType);
                    } else {
                        openPrePublish(2);
                    }
                } else {
                    String st = getResources().getString(R.string.no_permission);
                    showToast(st);
                }
            }
        });
    }

    /**
     * The chosen type is sent as key_select_media_type. The result comes back to this fragment
     * under request code 12, with no launch options bundle.
     */
    private void openPrePublish(int publishType) {
        Intent intent = new Intent(getActivity(), PrePublishActivity.class);
        intent.putExtra("key_select_media_type", publishType);
        startActivityForResult(intent, 12, null);
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    /**
     * Index 0 highlights the grid icon and any other index highlights the list icon, so exactly
     * one of the two buttons looks selected.
     */
    @Override
    public void onPageSelected(int i) {
        if (i == 0) {
            gridButton.setImageResource(R.drawable.ic_circle_grid_selected);
            listButton.setImageResource(R.drawable.ic_circle_list);
        } else {
            gridButton.setImageResource(R.drawable.ic_circle_grid);
            listButton.setImageResource(R.drawable.ic_circle_list_selected);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
