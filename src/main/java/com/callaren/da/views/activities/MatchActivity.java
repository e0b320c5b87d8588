/*
 * Celebrates a match with another member, shown full screen. It reads member_id, mem_url and
 * mem_name from the intent and shows a congratulation line with the name. The member photo is
 * loaded with Picasso, and the progress bar is hidden once that load ends; the other avatar comes
 * from the cached UserMetaData. Keep swiping just closes the screen. Send message closes it and
 * opens MessageConversationActivity for that member.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.repositories.ModelManager;

import java.util.Objects;

import de.hdodenhof.circleimageview.CircleImageView;

public class MatchActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private CircleImageView iv_member, iv_user;
    private TextView tv_keepswinping, tv_match, tv_send_msg;
    private ProgressBar pb_bar;
    String memberId = "", memberUrl = "", memberName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);
        // The full-screen flag hides the status bar while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = this;
        init();
        getAndSetData();

    }

    private void getAndSetData() {
        Intent intent = getIntent();
        if (Objects.nonNull(intent)) {
            memberId = intent.getStringExtra("member_id");
            memberUrl = intent.getStringExtra("mem_url");
            memberName = intent.getStringExtra("mem_name");
            tv_match.setText("Congrats, You have matched with " + memberName + "!");
            // Only the Picasso callbacks hide pb_bar, so without a member URL the bar stays as the
            // layout sets it.
            if (Objects.nonNull(memberUrl) && !memberUrl.isEmpty()) {
                Picasso.with(mContext).load(memberUrl).into(iv_member, new Callback() {
                    // Success and error both hide the bar, so a failed load does not leave it
                    // showing.
                    @Override
                    public void onSuccess() {
                        pb_bar.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError() {
                        pb_bar.setVisibility(View.GONE);
                    }
                });

            }
            // This avatar comes from cached UserMetaData and loads without a callback or progress
            // bar.
            UserMetaData data = ModelManager.getInstance().getCacheManager().getUserMetaData();
            if (Objects.nonNull(data) && Objects.nonNull(data.getAvatar()) && !data.getAvatar().isEmpty()) {
                Picasso.with(mContext).load(data.getAvatar()).into(iv_user);
            }
        }
    }

    private void init() {
        iv_user = findViewById(R.id.iv_user);
        iv_member = findViewById(R.id.iv_member);
        tv_keepswinping = findViewById(R.id.tv_keepswinping);
        tv_match = findViewById(R.id.tv_match);
        tv_send_msg = findViewById(R.id.tv_send_msg);
        tv_send_msg.setOnClickListener(this);
        tv_keepswinping.setOnClickListener(this);
        pb_bar = findViewById(R.id.pb_bar);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_keepswinping:
                finish();
                break;
            case R.id.tv_send_msg:
                // finish takes effect only after this handler returns, so the conversation still
                // starts, and backing out of it does not return here.
                finish();
                Log.e("memId", memberId);
                Intent intent2 = new Intent(mContext, MessageConversationActivity.class);
                // The conversation receives the member under member_id and the display name under
                // name, not the mem_ keys this screen received.
                intent2.putExtra("member_id", memberId);
                intent2.putExtra("name", memberName);
                startActivity(intent2);

                break;
        }
    }

}
