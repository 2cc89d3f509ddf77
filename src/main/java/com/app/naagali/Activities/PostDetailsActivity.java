/*
 * Shows one post with its images and comments, and lets the user add, edit, delete and report
 * comments or phone a commenter. initBundle reads the post id from the intent and starts
 * callPostDetailApi. Its reply fills the views through bindPostDetail, which builds the image
 * slider and the comment list, and then any comments with status 1 are sent to
 * updateCommentReadStatus. The comment box serves both posting and editing, with commentPostStatus
 * and commentId choosing which request the post button sends. After a new comment the activity
 * relaunches itself, and after an update, delete or report it fetches the details again.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.CommentListAdapter;
import com.app.naagali.Adapter.SliderAdapter1;
import com.app.naagali.Interfaces.onClickInterface;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.CommentsResponse;
import com.app.naagali.ModelClass.CommonResponse;
import com.app.naagali.ModelClass.DeleteCommentResponse;
import com.app.naagali.ModelClass.PostDetailResponse;
import com.app.naagali.ModelClass.UpdateCommentReadStatusReq;
import com.app.naagali.ModelClass.UpdateCommentReadStatusResponse;
import com.app.naagali.R;
import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements onClickInterface so the slider adapter can pass image taps back to setOnClick.
 */
public class PostDetailsActivity extends LocalizationActivity implements onClickInterface {
    LinearLayout comment_ll;
    ImageView back_nav,post_user_img;
    TextView poster_name_tv, comment_post_tv, comments_count,post_user_address,post_description;
    EditText user_comments_et;
    /**
     * Both come from the intent extras; groupId is only sent when posting a new comment, while
     * postId drives every detail fetch.
     */
    Integer postId, groupId;
    private RecyclerView poster_comments_rv;
    SliderView post_dtl_post_img;
    PostDetailResponse postDetailResponse;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the CALL_PHONE reply.
     */
    final Integer CALL_PHONE_PERMISSION_REQUEST_CODE = 2222;
    CommentListAdapter commentListAdapter;
    /**
     * Holds the number last chosen for a call, because the permission result arrives later in a
     * separate callback that has no other way to get it.
     */
    String commenterContactNumber = "";
    /**
     * Kept across fetches: isThereNewComment appends to it, and the step in callPostDetailApi only
     * removes repeats, so ids gathered by an earlier fetch are still present in later read-status
     * requests.
     */
    ArrayList<Integer> commentsId = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);
        // initView must run before initClickListener, which attaches listeners to the views it
        // finds, and initBundle runs last because its network reply writes into those views.
        initView();
        initClickListener();
        initBundle();
    }


    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent.
            postId = bundle.getInt("post_id");
            groupId = bundle.getInt("group_id");
            Log.e("post_id", String.valueOf(postId));
        }
        // A post id of 0 is treated as no post, so no request is made.
        if (postId != 0) {
            try {
                callPostDetailApi(postId);
            } catch (Exception e) {
                Log.e("postDetailException", e.toString());
            }
        }
    }


    private void callPostDetailApi(Integer postId) {
        loader.show();
        // The language id is stored as a string and parsed here, so a non-numeric value throws
        // before the request is queued; the callers wrap this call in try blocks.
        apiService.getPostDetails(postId, Integer.parseInt(loginPrefManager.getLangId())).enqueue(new Callback<PostDetailResponse>() {
            @Override
            public void onResponse(Call<PostDetailResponse> call, Response<PostDetailResponse> response) {
                try {
                    loader.dismiss();
                    if (response.body() != null) {
                        postDetailResponse = response.body();
                        // The screen is bound first, so the post and its comments show whether or
                        // not any read-status update follows.
                        bindPostDetail();
                        if (isThereNewComment(postDetailResponse.getComment_details())){
                            // A LinkedHashSet drops repeats but keeps first-seen order, e.g.
                            // commentsId [5, 7, 5] becomes [5, 7] before the request is built.
                            Set<Integer> uniqueCommentsId = new LinkedHashSet<>();
                            uniqueCommentsId.addAll(commentsId);
                            commentsId.clear();
                            commentsId.addAll(uniqueCommentsId);
                            UpdateCommentReadStatusReq req = new UpdateCommentReadStatusReq(commentsId,0,loginPrefManager.getStringValue("user_id"));
                            updateCommentReadStatus(req);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PostDetailResponse> call, Throwable t) {
                loader.dismiss();
                Log.e("PostDetailFailure", t.toString());
            }
        });
    }

    /**
     * The loader is hidden when any reply arrives, and on failure, where the error is also logged.
     */
    private void updateCommentReadStatus(UpdateCommentReadStatusReq updateCommentReadStatusReq) {
        loader.show();
        apiService.updateCommentReadStatus(updateCommentReadStatusReq).enqueue(new Callback<UpdateCommentReadStatusResponse>() {
            @Override
            public void onResponse(Call<UpdateCommentReadStatusResponse> call, Response<UpdateCommentReadStatusResponse> response) {
                loader.hide();
            }
            @Override
            public void onFailure(Call<UpdateCommentReadStatusResponse> call, Throwable t) {
                loader.hide();
                Log.e("CommentsReadStExcpt",t.getMessage());
            }
        });
    }


    /**
     * Gets its answer from the size of the shared commentsId field after the scan, so ids left
     * from an earlier call also make it return true. If anything throws, such as a null list, the
     * error is logged and false is returned.
     */
    private boolean isThereNewComment(ArrayList<PostDetailResponse.CommentsDetail> commentsDetails) {
        boolean hasNewComment = false;
        try {
            for (PostDetailResponse.CommentsDetail commentsDetail : commentsDetails) {
                // Only comments whose status equals 1 are collected; other statuses are ignored.
                if (commentsDetail.getCommentStatus() == 1) {
                    commentsId.add(commentsDetail.getId());
                }
            }
            if (commentsId.size()>0){
                hasNewComment = true;
            }
        }catch (Exception e){
            Log.e("ComtIdMisExcpt",e.getMessage());
        }
        return hasNewComment;
    }


    private void bindPostDetail() {
        poster_name_tv.setText(postDetailResponse.getPost_details().getName());
        post_description.setText(postDetailResponse.getPost_details().getDescription());
        // A count of 3 is shown as "(3)".
        comments_count.setText("(" + postDetailResponse.getPost_details().getComments_count() + ")");
        // Single quotes are stripped from the profile image URL before Glide loads it.
        Glide.with(this).load(postDetailResponse.getPost_details().getProfile_image().replace("'","")).into(post_user_img);
        // getCompleteAddressString returns the address unchanged, so the split below works on the
        // server's text.
        String postAddress = getCompleteAddressString(PostDetailsActivity.this,postDetailResponse.getPost_details().getAddress());
        String[] postAddressArray = postAddress.split(",");
        // With more than four comma-separated parts, only the fourth-, third- and second-last are
        // kept. For example, "a,b,c,d,e,f" splits into 6 parts, so indexes 2, 3 and 4 give
        // "c,d,e". Spaces after commas are kept because the split is on "," alone.
        if (postAddressArray.length > 4){
            postAddress = postAddressArray[postAddressArray.length - 4]+","+postAddressArray[postAddressArray.length - 3]+","+postAddressArray[postAddressArray.length - 2];
        }
        post_user_address.setText(postAddress);
        ArrayList<String> imageList = new ArrayList<>();
        // Each of the three image slots is added only when non-empty, so the slider keeps the
        // order 1, 2, 3 with blanks skipped.
        if (!postDetailResponse.getPost_details().getPost_image1().isEmpty())
            imageList.add(postDetailResponse.getPost_details().getPost_image1());
        if (!postDetailResponse.getPost_details().getPost_image2().isEmpty())
            imageList.add(postDetailResponse.getPost_details().getPost_image2());
        if (!postDetailResponse.getPost_details().getPost_image3().isEmpty())
            imageList.add(postDetailResponse.getPost_details().getPost_image3());
        setPostImages(imageList);
        setCommentList();

    }


    private void setCommentList() {
        // A new adapter is built on every fetch rather than updating the old one, so a refetch
        // after edit, delete or report fully redraws the list.
        if (postDetailResponse.getComment_details().size() != 0) {
            poster_comments_rv = findViewById(R.id.poster_comments_rv);
            poster_comments_rv.setLayoutManager(new LinearLayoutManager(this));
            // Every adapter action is routed to a method of this activity, which sends the request
            // and then refreshes the screen.
            commentListAdapter = new CommentListAdapter(postDetailResponse.getComment_details(), loginPrefManager.getStringValue("user_id"), new CommentListAdapter.OnClickListener() {
                @Override
                public void editComment(Integer comment_id, String comment) {
                    editComments(comment_id, comment);
                }

                @Override
                public void deleteComment(Integer id, Integer position) {
                    deleteComments(id, position);
                }

                @Override
                public void reportComment(Integer comment_id) {
                    reportComments(comment_id);
                }

                @Override
                public void phoneCall(String mobileNumber,Integer position) {
                    // The number is stored before the permission check so the call can still be
                    // placed once permission is granted in onRequestPermissionsResult.
                    commenterContactNumber = mobileNumber;
                        if (ContextCompat.checkSelfPermission(PostDetailsActivity.this, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Permission is not granted
                            ActivityCompat.requestPermissions(PostDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_PERMISSION_REQUEST_CODE);
                        } else {
                            // Permission has already been granted
                            makePhoneCall(commenterContactNumber);
                        }
                }
            });
            poster_comments_rv.setAdapter(commentListAdapter);

        } else {
            // The list is hidden when the post has no comments.
            poster_comments_rv.setVisibility(View.GONE);
        }

    }


    /**
     * The activity is passed both as context and as onClickInterface, so a tap on a slide reaches
     * setOnClick with that image.
     */
    private void setPostImages(ArrayList<String> arrayList) {
        SliderAdapter1 sliderAdapter = new SliderAdapter1(this, arrayList, this);
        post_dtl_post_img.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
        post_dtl_post_img.setSliderAdapter(sliderAdapter);
    }


    private void initView() {
        poster_comments_rv = findViewById(R.id.poster_comments_rv);
        user_comments_et = findViewById(R.id.user_comments_et);
        comment_post_tv = findViewById(R.id.comment_post_tv);
        comment_ll = findViewById(R.id.comment_ll);
        comments_count = findViewById(R.id.comments_count);
        post_dtl_post_img = findViewById(R.id.post_dtl_post_img);
        back_nav = findViewById(R.id.back_nav);
        poster_name_tv = findViewById(R.id.poster_name_tv);
        post_user_address = findViewById(R.id.post_user_address);
        post_description = findViewById(R.id.post_description);
        post_user_img = findViewById(R.id.post_user_img);
    }

    /**
     * false sends a new comment and true updates commentId. editComments sets it to true, a done
     * update back to false.
     */
    Boolean commentPostStatus = false;

    private void initClickListener() {
        // Empty text shows a toast and sends nothing, while text of only spaces is not empty and
        // is sent.
        comment_post_tv.setOnClickListener(v -> {
            String users_comment = user_comments_et.getText().toString();
            if (!users_comment.isEmpty()) {
                if (commentPostStatus) {
                    // commentId was set by the editComments reply that also switched on edit mode.
                    updateComments(commentId, users_comment);
                } else {
                    callPostCommentAPI(users_comment);
                }
            } else {
                showToast("Your Comment is empty!");
            }
        });
        back_nav.setOnClickListener(v -> {
            onBackPressed();
        });

    }


    /**
     * Sends the logged-in user id, groupId and postId with the text. A reply with a body shows the
     * server message and relaunches the screen, and a failure only logs.
     */
    private void callPostCommentAPI(String comment) {
        try {
            show_loader();
            apiService.postComments
                    (Integer.parseInt(loginPrefManager.getStringValue("user_id")),
                            groupId, postId, comment, Integer.parseInt(loginPrefManager.getLangId())).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    try {
                        hide_loader();
                        if (response.body() != null) {
                            String toastMsz = response.body().getMessage();
                            // Removes a "messages." key prefix from the server text, so
                            // "messages.comment_added" becomes "comment_added".
                            if (toastMsz.contains("messages")) {
                                toastMsz = toastMsz.replace("messages.", "");
                            }
                            showToast(toastMsz);
                            user_comments_et.setText("");
                            Log.e("CommentPostResponse", response.body().getMessage());
                            // finish followed by startActivity(getIntent()) relaunches the screen
                            // with the same extras, so the new comment appears after a full
                            // reload. overridePendingTransition(0, 0) on both sides suppresses the
                            // close and open animations.
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    hide_loader();
                    Log.e("CommentPostError", t.toString());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The comment argument is only logged. The stored text is fetched from the server by id and
     * placed in the input box, and edit mode is turned on only when that reply has a body.
     */
    private void editComments(Integer comment_id, String comment) {
        try {
            Log.e("comments", comment + "1");
            show_loader();
            apiService.editComments(Integer.parseInt(loginPrefManager.getLangId()), comment_id).enqueue(new Callback<CommentsResponse>() {
                @Override
                public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                    try {
                        hide_loader();
                        if (response.body() != null) {
                            user_comments_et.setText(response.body().getComments().getComment());
                            commentPostStatus = true;
                            commentId = comment_id;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CommentsResponse> call, Throwable t) {
                    hide_loader();
                    Log.e("EditComment_response", t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Id of the comment being edited; it stays null until an editComments reply sets it.
     */
    Integer commentId;

    /**
     * On success it clears the box, leaves edit mode so the next post creates a new comment, and
     * refetches the details so the list shows the changed text.
     */
    private void updateComments(Integer comment_id, String comment) {
        try {
            show_loader();
            apiService.updateComments(Integer.parseInt(loginPrefManager.getLangId()), comment_id, comment).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    try {
                        hide_loader();
                        if (response.body() != null) {
                            user_comments_et.setText("");
                            commentPostStatus = false;
                            callPostDetailApi(postId);
                            Log.e("UpdateCommentResponse", response.body().getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    hide_loader();
                    Log.e("UpdateCommentError", t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void deleteComments(Integer comment_id, Integer position) {
        try {
            show_loader();

            apiService.deleteComment
                    (comment_id,
                            Integer.parseInt(loginPrefManager.getStringValue("user_id")),
                            Integer.parseInt(loginPrefManager.getLangId())
                    ).enqueue(new Callback<DeleteCommentResponse>() {
                @Override
                public void onResponse(Call<DeleteCommentResponse> call, Response<DeleteCommentResponse> response) {
                    try {
                        hide_loader();
                        if (response.body() != null) {
                            postDetailResponse.getComment_details().remove(position);
                            // The refetch rebuilds the comment list and count from the server.
                            callPostDetailApi(postId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DeleteCommentResponse> call, Throwable t) {
                    hide_loader();
                    Log.e("DeleteCommentError", t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends only the comment id. On success it shows a toast, finds the views again, reattaches
     * the click listeners (setOnClickListener replaces the earlier ones), and refetches the post.
     */
    private void reportComments(Integer comment_id) {
        show_loader();
        try {
            apiService.reportComment
                    (comment_id).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    try {
                        hide_loader();
                        if (response.body() != null) {
                            showToast("Comment has been reported!");
                            initView();
                            initClickListener();
                            callPostDetailApi(postId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    hide_loader();
                    Log.e("ReportException", t.toString());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("ReportException", ex.toString());
        }
    }


    @Override
    public void setOnClick(String img, String desc) {
        Intent intent = new Intent(PostDetailsActivity.this, ZoomImageActivity.class);
        intent.putExtra("image", img);
        intent.putExtra("title", desc);
        startActivity(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the call-permission request is handled here. grantResults can be empty when the
        // request was interrupted, and that case is treated as a denial.
        if (requestCode == CALL_PHONE_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makePhoneCall(commenterContactNumber);
            } else {
                Toast.makeText(this, "Phone Call Permission has been denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void makePhoneCall(String phoneNumber) {
        // ACTION_CALL dials at once without showing the dialer, which is why the CALL_PHONE
        // permission is checked before this runs.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(callIntent);
    }

    /**
     * Returns the address unchanged, and the activity parameter is not read.
     */
    private String getCompleteAddressString(PostDetailsActivity postDetailsActivity, String address) {
        return address;

    }

}
