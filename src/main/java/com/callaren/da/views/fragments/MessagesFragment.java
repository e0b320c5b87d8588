/*
 * Shows an inbox screen with a vertical, paged list of conversations and a horizontal, paged strip
 * of new matches, each loaded through a view model whose String status LiveData drives the UI.
 * onCreateView inflates the layout, and init wires the views and listeners, starts the first load
 * of both lists and loads the ad. On a "success" status the fragment reads the list from
 * ModelManager's cache manager: the first page builds a new adapter, and later pages only notify
 * the existing one. The isFirstTime and isFirstMatch flags choose between those two paths, the
 * page counters advance when the user scrolls to the end, and isLoading and isLoadingMatch stop
 * overlapping page requests. Taps open a conversation, swipes ask to delete one, and the segmented
 * control and pull-to-refresh reload page 1 with the chosen filter.
 */
package com.callaren.da.views.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.callaren.da.R;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.models.message.inboxlist.InboxDatum;
import com.callaren.da.models.profiles.ProfileModel;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.MatchesViewModel;
import com.callaren.da.viewmodels.MemberProfileViewModel;
import com.callaren.da.viewmodels.MessageViewModel;
import com.callaren.da.views.SegmentedControls.SegmentedButtonGroup;
import com.callaren.da.views.activities.MainActivity;
import com.callaren.da.views.activities.MessageConversationActivity;
import com.callaren.da.views.adapters.MessagesAdapter;
import com.callaren.da.views.adapters.MsgMatchAdapter;

import java.util.ArrayList;

/**
 * Acts as its own listener for the browse button and the refresh icon, the segmented control's
 * callbacks and pull-to-refresh, so init can register the fragment itself as each of these
 * listeners.
 */
public class MessagesFragment extends Fragment implements View.OnClickListener, SegmentedButtonGroup.OnClickedButtonListener, SegmentedButtonGroup.OnPositionChangedListener, SwipeRefreshLayout.OnRefreshListener {

    View rootView;
    private RecyclerView rv_messages;
    private RecyclerView rv_newmatches;
    private MessagesAdapter messagesAdapter;
    private LinearLayoutManager linearLayoutManager, matchesLayoutManager;
    private Button bt_browse;
    /**
     * Holds the last inbox list read from the cache. The tap, unblock and delete handlers index it
     * by adapter position, so its rows must line up with what messagesAdapter shows.
     */
    ArrayList<InboxDatum> inboxData;
    /**
     * Both page counters start at 1. A first load resets page to 1 and the iv_refresh click resets
     * pageNewMatch to 1, and the scroll listeners raise them by one for each further page.
     */
    int page = 1, pageNewMatch = 1;
    private MessageViewModel messageViewModel;
    private CoordinatorLayout parent;
    private MemberProfileViewModel memberProfileViewModel;
    private LinearLayout lay_empty, lay_emptymatches;
    /**
     * isFirstTime and isFirstMatch mean the next result replaces the list, not extends it.
     * isLoading and isLoadingMatch are set while a next-page request is pending, so further
     * scrolling can't send another one.
     */
    private boolean isFirstTime = true, isFirstMatch = true, isLoading = false, isLoadingMatch = false;
    private SegmentedButtonGroup segmentedButtonGroup;
    private SwipeRefreshLayout swipe_refresh;
    private Context mContext;
    private Drawable icon;
    private ColorDrawable background;
    private ShimmerFrameLayout shimmer_view_container;
    private TextView tv_title, tv_title_empty, tv_title_newmatch;
    private AdView adView_msgs;
    /**
     * The last segment index chosen. Paging and pull-to-refresh resend it so they fetch the same
     * filtered inbox.
     */
    private int filterPosition = 0;
    private ProgressBar pb_bar;
    private MatchesViewModel matchesViewModel;
    private ProgressBar pb_matches;
    private ImageView iv_refresh;
    private MsgMatchAdapter msgMatchAdapter;
    /**
     * Set each time getListMatches runs, and indexed by position when a new-match tile is tapped.
     */
    ArrayList<ProfileModel> matchMsgModelArrayList;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public MessagesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.messages_fragment, container, false);
        // The host activity serves as the Context for the layout managers, dialogs, intents and
        // Utils calls below.
        mContext = getActivity();
        init(rootView);
        return rootView;
    }

    /**
     * The order matters here: the view models and views must exist before callWeb and
     * callNeMatchList touch them, and the layout managers must be set before the scroll listeners
     * read them.
     */
    private void init(View rootView) {
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        memberProfileViewModel = ViewModelProviders.of(this).get(MemberProfileViewModel.class);
        matchesViewModel = ViewModelProviders.of(this).get(MatchesViewModel.class);


        //layout
        pb_matches = rootView.findViewById(R.id.pb_matches);
        tv_title = rootView.findViewById(R.id.tv_title);
        iv_refresh = rootView.findViewById(R.id.iv_refresh);
        tv_title_empty = rootView.findViewById(R.id.tv_title_empty);
        shimmer_view_container = rootView.findViewById(R.id.shimmer_view_container);
        pb_bar = rootView.findViewById(R.id.pb_bar);
        bt_browse = rootView.findViewById(R.id.bt_browsing);
        segmentedButtonGroup = rootView.findViewById(R.id.segmentedButtonGroup);
        lay_empty = rootView.findViewById(R.id.lay_empty);
        swipe_refresh = rootView.findViewById(R.id.swipe_refresh);
        parent = rootView.findViewById(R.id.parent);
        tv_title_newmatch = rootView.findViewById(R.id.tv_title_newmatch);
        lay_emptymatches = rootView.findViewById(R.id.lay_emptymatches);


        // The font is loaded from the app's assets and applied only to the screen title.
        Typeface typefaceMontserratBold = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/Righteous-Regular.ttf");
        tv_title.setTypeface(typefaceMontserratBold);


        //ads
        adView_msgs = rootView.findViewById(R.id.adView_msgs);


        //recycler views
        rv_messages = rootView.findViewById(R.id.rv_messages);
        rv_newmatches = rootView.findViewById(R.id.rv_newmatches);


        // Horizontal layout, so the matches scroll listener checks dx instead of dy to find the
        // end of the strip.
        matchesLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rv_newmatches.setHasFixedSize(true);
        rv_newmatches.setLayoutManager(matchesLayoutManager);


        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rv_messages.setHasFixedSize(true);
        rv_messages.setLayoutManager(linearLayoutManager);


        swipe_refresh.setOnRefreshListener(this);
        bt_browse.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        // isFirstTime is still true here, so this loads page 1 of the inbox with filter 0, the
        // first segment.
        callWeb(isFirstTime, 0);
        rvlistClickAndPag();

        callNeMatchList();


        // The delete icon is tinted white so it shows against the primary-colour background that
        // onChildDraw paints behind a swiped row.
        icon = ContextCompat.getDrawable(mContext, R.drawable.delete_ic);
        icon.setTint(getResources().getColor(R.color.white));
        background = new ColorDrawable(getResources().getColor(R.color.colorPrimary));

        segmentedButtonGroup.setOnClickedButtonListener(this);
        segmentedButtonGroup.setOnPositionChangedListener(this);

        loadAd();

    }

    /**
     * Shows the progress bar in place of the refresh icon, requests page pageNewMatch and observes
     * the status. The observer swaps the icon back and clears isLoadingMatch whatever the outcome.
     */
    private void callNeMatchList() {

        pb_matches.setVisibility(View.VISIBLE);
        iv_refresh.setVisibility(View.GONE);
        matchesViewModel.newMatchList(isFirstMatch, pageNewMatch);
        matchesViewModel.getMatchList().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                pb_matches.setVisibility(View.GONE);
                iv_refresh.setVisibility(View.VISIBLE);
                isLoadingMatch = false;

                // "success" fills or updates the strip; "logout" clears the stored login data and
                // closes every activity in the task.
                if (s.equalsIgnoreCase("success")) {
                    rv_newmatches.setVisibility(View.VISIBLE);
                    lay_emptymatches.setVisibility(View.GONE);
                    tv_title_newmatch.setText("New Matches (Enjoy free chat)");
                    setAdapterNewMatch();
                } else if (s.equalsIgnoreCase("logout")) {
                    Utils.clearLogoutData(mContext);
                    getActivity().finishAffinity();
                } else {
                    // A failed first page shows the empty state. A failed later page changes
                    // nothing, so the matches already shown stay visible.
                    if (isFirstMatch) {
                        rv_newmatches.setVisibility(View.GONE);
                        tv_title_newmatch.setText("New matches appear here");
                        lay_emptymatches.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

    }

    /**
     * On a first page a new adapter is built from the cache list, or the empty state is shown if
     * that list is null or empty. On a later page only notifyDataSetChanged runs, so new tiles
     * appear only if the adapter's list reflects the cache's updated contents.
     */
    private void setAdapterNewMatch() {

        if (isFirstMatch) {


            if (getListMatches() != null) {
                if (getListMatches().size() > 0) {
                    msgMatchAdapter = new MsgMatchAdapter(mContext, getListMatches());
                    rv_newmatches.setAdapter(msgMatchAdapter);


                } else {

                    if (isFirstMatch) {
                        rv_newmatches.setVisibility(View.GONE);
                        tv_title_newmatch.setText("New matches appear here");
                        lay_emptymatches.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                rv_newmatches.setVisibility(View.GONE);
                tv_title_newmatch.setText("New matches appear here");
                lay_emptymatches.setVisibility(View.VISIBLE);
            }
        } else {
            if (msgMatchAdapter != null)
                msgMatchAdapter.notifyDataSetChanged();
        }
        // Clearing the flag here lets the next scroll to the end request another page.
        isLoadingMatch = false;

    }

    /**
     * Reads the cache each time it is called and keeps the result in matchMsgModelArrayList for
     * the tile click handler.
     */
    private ArrayList<ProfileModel> getListMatches() {

        matchMsgModelArrayList = ModelManager.getInstance().getCacheManager().getMatchList();
        return matchMsgModelArrayList;
    }

    public void loadAd() {
        Utils.loadAd(adView_msgs);
    }

    /**
     * The flag passed in is stored in the field before loading, because setAdapter later reads the
     * field to decide between a new adapter and a notify.
     */
    public void callWeb(boolean isfirstTime, int filter) {
        this.isFirstTime = isfirstTime;
        if (isFirstTime) {
            page = 1;
        }

        // On a fresh load (isLoading false) the shimmer placeholder replaces both the list and the
        // empty view. When paging, the scroll listener has already set isLoading, so only the
        // small progress bar shows and the current rows stay. For example, scrolling to the end of
        // page 1 sets isLoading and page 2, and pb_bar appears.
        if (!isLoading) {
            shimmer_view_container.startShimmer();
            shimmer_view_container.setVisibility(View.VISIBLE);
            lay_empty.setVisibility(View.GONE);
            rv_messages.setVisibility(View.GONE);
        } else
            pb_bar.setVisibility(View.VISIBLE);

        messageViewModel.fetchInboxList(isFirstTime, page, filter);
        messageViewModel.getInboxListStatus().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {

                // Every status first hides the shimmer and the progress bar and shows the list,
                // and then the branch below decides the final state.
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
                rv_messages.setVisibility(View.VISIBLE);
                lay_empty.setVisibility(View.GONE);
                pb_bar.setVisibility(View.GONE);
                if (s.equalsIgnoreCase("success")) {
                    setAdapter();
                } else {
                    swipe_refresh.setRefreshing(false);
                    isLoading = false;
                    if (isfirstTime) {
                        lay_empty.setVisibility(View.VISIBLE);
                        rv_messages.setVisibility(View.GONE);
                    }
                }

                ((MainActivity) getActivity()).addBadge();


            }
        });
    }

    /**
     * Stops the pull-to-refresh spinner, then either builds a new adapter (first page) or notifies
     * the existing one (later page). It clears isLoading at the end.
     */
    private void setAdapter() {

        if (swipe_refresh.isRefreshing()) {
            swipe_refresh.setRefreshing(false);
        }


        if (isFirstTime) {


            // A null or empty cache list on a first load shows the empty view instead of the list.
            if (getMsgArrayList() != null) {
                if (getMsgArrayList().size() > 0) {
                    messagesAdapter = new MessagesAdapter(getActivity(), getMsgArrayList());
                    rv_messages.setAdapter(messagesAdapter);


                } else {

                    if (isFirstTime) {
                        lay_empty.setVisibility(View.VISIBLE);
                        rv_messages.setVisibility(View.GONE);
                    }

                }
            } else {
                lay_empty.setVisibility(View.VISIBLE);
                rv_messages.setVisibility(View.GONE);
            }
        } else {
            if (messagesAdapter != null)
                messagesAdapter.notifyDataSetChanged();
        }

        isLoading = false;
    }

    /**
     * Reads the inbox list from the cache and logs its size before returning it.
     */
    private ArrayList<InboxDatum> getMsgArrayList() {

        inboxData = ModelManager.getInstance().getCacheManager().getInboxDatumArrayList();
        Log.e("size results", "" + inboxData.size());
        return inboxData;
    }


    /**
     * Sets up the tap handler, paging and swipe-to-delete for the inbox list, and the tap handler
     * and paging for the new-matches strip.
     */
    private void rvlistClickAndPag() {


        ItemClickSupport.addTo(rv_messages).setOnItemClickListener((recyclerView, position, v) -> {

            if (inboxData != null) {

                // A member the user blocked opens the unblock dialog. A member who blocked the
                // user gets an alert only, and no conversation opens in either case.
                if (inboxData.get(position).getParticipant().getUserBlockedMember() == 1) {
                    showDialogUnblock(String.valueOf(inboxData.get(position).getParticipant().getId()), position, "Unblock", "You have blocked this member. Unblock first in order to chat with this member.");
                } else if (inboxData.get(position).getParticipant().getMemberBlockedUser() == 1) {
                    Utils.showalert(mContext, "Blocked", "Sorry, Member has unmatched you. You can not communicate with this member anymore.");
                } else {


                    // The global unread count is per conversation, so it drops by one however many
                    // unread messages the row had. For example, a row with 3 unread and a global
                    // count of 5 becomes 0, and the global count and badge become 4.
                    if (inboxData.get(position).getMsgUnreadCount() > 0) {
                        inboxData.get(position).setMsgUnreadCount(0);
                        messagesAdapter.notifyItemChanged(position);

                        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
                        if (userMetaData != null) {
                            int msgUnreadCount = userMetaData.getUnread_conversation_count();

                            if (msgUnreadCount > 0) {
                                msgUnreadCount--;
                                userMetaData.setUnread_conversation_count(msgUnreadCount);
                                ((MainActivity) getActivity()).addBadgeFromNot(msgUnreadCount, false);

                            }

                        }

                    }

                    // Opens the conversation with the participant's id, image URL and username as
                    // String extras.
                    Intent intent = new Intent(mContext, MessageConversationActivity.class);
                    intent.putExtra("member_id", String.valueOf(inboxData.get(position).getParticipant().getId()));
                    intent.putExtra("image", String.valueOf(inboxData.get(position).getParticipant().getMemberImageUrl()));
                    intent.putExtra("name", inboxData.get(position).getParticipant().getMemberUsername());
                    startActivity(intent);
                }
            }
        });

        rv_messages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Pages when the last visible row reaches the end of the list. For example, with 5
                // rows visible from position 15 out of 20, 5 + 15 >= 20 triggers page++.
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();


                // Only downward scrolls count. isFirstTime is cleared so the next callWeb and
                // setAdapter treat the result as an extra page, not a replacement.
                if (dy > 0) {

                    isFirstTime = false;


                    // isLoading blocks a second request for the same page while one is in flight.
                    // It is cleared once the request reports any status.
                    if (!isLoading) {
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {

                            page++;

                            isLoading = true;
                            callWeb(isFirstTime, filterPosition);


                        }
                    }
                }

            }
        });


        // Rows can be swiped both ways and never dragged, because onMove returns false. The swiped
        // row stays displaced until the dialog's answer notifies the adapter.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter position is passed to the dialog, which removes or restores that row
                // in inboxData.
                int position = viewHolder.getAdapterPosition();
                Log.e("pos", "" + position);
                showDialog("Delete", "Are you sure you wants to delete this chat?", position);
            }

            // Paints the primary-colour background from the row's edge out to the current swipe
            // offset dX, then the delete icon near the revealed edge. A right swipe uses the left
            // edge, and a left swipe the right edge.
            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

                View itemView = viewHolder.itemView;
                int backgroundCornerOffset = 0;

                if (dX > 0) {
                    background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + ((int) dX) + backgroundCornerOffset, itemView.getBottom());
                } else if (dX < 0) {
                    background.setBounds(itemView.getRight() + ((int) dX) - backgroundCornerOffset, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                } else {
                    background.setBounds(0, 0, 0, 0);
                }
                background.draw(c);

                if (dX > 0) {
                    background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + ((int) dX) + backgroundCornerOffset, itemView.getBottom());
                } else if (dX < 0) {
                    background.setBounds(itemView.getRight() + ((int) dX) - backgroundCornerOffset, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                } else {
                    background.setBounds(0, 0, 0, 0);
                }
                background.draw(c);

                // The icon is centred vertically, and its margin from the side equals its top gap.
                // For example, a 100px row with a 24px icon gives a margin of (100 - 24) / 2 = 38,
                // so the icon sits 38px from the top and from the edge.
                int iconMargin = (itemView.getHeight() - icon.getIntrinsicHeight()) / 2;
                int iconTop = itemView.getTop() + (itemView.getHeight() - icon.getIntrinsicHeight()) / 2;
                int iconBottom = iconTop + icon.getIntrinsicHeight();

                if (dX > 0) {
                    int iconLeft = itemView.getLeft() + iconMargin;
                    int iconRight = itemView.getLeft() + iconMargin + icon.getIntrinsicWidth();
                    icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

                    background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + ((int) dX) + backgroundCornerOffset, itemView.getBottom());
                } else if (dX < 0) {
                    int iconLeft = itemView.getRight() - iconMargin - icon.getIntrinsicWidth();
                    int iconRight = itemView.getRight() - iconMargin;
                    icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

                    background.setBounds(itemView.getRight() + ((int) dX) - backgroundCornerOffset, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                } else {
                    background.setBounds(0, 0, 0, 0);
                }

                background.draw(c);
                icon.draw(c);
            }
        };

        ItemTouchHelper touchHelper = new ItemTouchHelper(simpleCallback);
        touchHelper.attachToRecyclerView(rv_messages);


        // Opens the conversation for a tapped match, indexing the list last read by
        // getListMatches.
        ItemClickSupport.addTo(rv_newmatches).setOnItemClickListener((recyclerView, position, v) -> {
            Intent intent = new Intent(mContext, MessageConversationActivity.class);
            intent.putExtra("member_id", String.valueOf(matchMsgModelArrayList.get(position).getId()));
            intent.putExtra("image", matchMsgModelArrayList.get(position).getMemberImageUrl());
            intent.putExtra("name", matchMsgModelArrayList.get(position).getMemberUsername());
            startActivity(intent);
        });

        rv_newmatches.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = matchesLayoutManager.getChildCount();
                int totalItemCount = matchesLayoutManager.getItemCount();
                int firstVisibleItemPosition = matchesLayoutManager.findFirstVisibleItemPosition();


                // Same end-of-list test as the inbox, but for rightward scrolls of the horizontal
                // strip. It clears isFirstMatch so the result is appended through
                // notifyDataSetChanged.
                if (dx > 0) {

                    isFirstMatch = false;

                    if (!isLoadingMatch) {
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            pageNewMatch++;
                            isLoadingMatch = true;
                            callNeMatchList();

                        }
                    }
                }

            }
        });
    }

    /**
     * The positive button sends the unblock request for memId and observes its status with the
     * activity as lifecycle owner. The negative button only closes the dialog.
     */
    public void showDialogUnblock(String memId, int posClicked, String msgTitle, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (msgTitle != null) {
            builder.setTitle(msgTitle);
        }
        builder.setMessage(msg);
        builder.setPositiveButton("Unblock now", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                memberProfileViewModel.unBlockMember(memId);
                memberProfileViewModel.getUnBlockStatus().observe(getActivity(), new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        // The flag is cleared and the row redrawn only when the unblock call
                        // reports success.
                        if (s.equalsIgnoreCase("success")) {
                            // Clearing the flag lets the next tap on this row open the
                            // conversation instead of this dialog.
                            inboxData.get(posClicked).getParticipant().setUserBlockedMember(0);
                            if (messagesAdapter != null)
                                messagesAdapter.notifyItemChanged(posClicked);
                        }


                    }
                });
            }
        });
        builder.setNegativeButton("Do it later", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Not cancelable, so the user must choose, and every path either removes the swiped row or
     * rebinds it to undo the swipe. "Yes" deletes the conversation by participant id and observes
     * the result.
     */
    public void showDialog(String msgTitle, CharSequence msg, int pos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (msgTitle != null) {
            builder.setTitle(msgTitle);
        }
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


                messageViewModel.deleteConversation(String.valueOf(inboxData.get(pos).getParticipant().getId()));
                messageViewModel.delConv().observe(getActivity(), new Observer<String>() {
                    @Override
                    public void onChanged(String s) {

                        if (s.equalsIgnoreCase("success")) {
                            // On success the row leaves inboxData and the adapter, and the rows
                            // from pos on are rebound so their positions match the list again.
                            inboxData.remove(pos);
                            messagesAdapter.notifyItemRemoved(pos);
                            messagesAdapter.notifyItemRangeChanged(pos, inboxData.size());
                        } else {
                            // On failure an alert is shown and the rows from pos on are rebound,
                            // which puts the swiped row back in place.
                            Utils.ShowAlerter(getActivity(), "Error", "Try deleting chat again!");
                            if (messagesAdapter != null)
                                messagesAdapter.notifyItemRangeChanged(pos, inboxData.size());
                            dialog.dismiss();

                        }

                    }
                });
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining rebinds the rows from pos on, which returns the swiped row to its
                // place.
                if (messagesAdapter != null)
                    messagesAdapter.notifyItemRangeChanged(pos, inboxData.size());
                dialog.dismiss();
            }
        });
        builder.show();

    }


    @Override
    public void onClick(View v) {
        // The browse button asks MainActivity to switch to "search". The refresh icon restarts the
        // matches at page 1.
        switch (v.getId()) {


            case R.id.bt_browsing:
                ((MainActivity) getActivity()).onFragTransact("search");
                break;
            case R.id.iv_refresh:
                isFirstMatch = true;
                pageNewMatch = 1;
                callNeMatchList();
                // callNeMatchList has already set the icon to GONE. This makes it INVISIBLE, so it
                // keeps its space until the observer shows it again.
                iv_refresh.setVisibility(View.INVISIBLE);
                break;

        }
    }

    @Override
    public void onClickedButton(int position) {

    }

    /**
     * Remembers the segment so paging and refresh reuse it, then reloads the inbox from page 1
     * with it.
     */
    @Override
    public void onPositionChanged(int position) {
        filterPosition = position;
        Log.e("positionChanged", "" + position);
        callWeb(true, position);

    }

    /**
     * Reloads page 1 with the current filter. The spinner is stopped in setAdapter on success, or
     * in the observer on failure.
     */
    @Override
    public void onRefresh() {
        callWeb(true, filterPosition);
    }
}
