/*
 * Renders an event invitation carried as message text. setData splits the text into title, time,
 * location and url lines, shows them, and picks between a single details button and a join/more
 * button pair depending on whether the repository holds an event for that url with a non-zero join
 * state. Tapping join opens a confirm dialog; either answer posts a join request on an IO thread,
 * stores the updated event and conversation on success, then switches the bubble to single-button
 * mode on the main thread. setData must run before any click, since getActivityEntity rebuilds the
 * event from the fields it parsed.
 */
package com.valvovex.mojisms.ui.conversation;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.JoinActivityRequest;
import com.valvovex.mojisms.backend.mojisms.model.SimpleApiResult;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.EventEntity;
import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.event.detail.EventDetailActivity;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.DrawableUtils;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.ToastUtils;
import com.valvovex.mojisms.datamodel.ConversationDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class EventBubbleView extends LinearLayout {
    @BindView(R.id.nj)
    ViewGroup mRootView;

    @BindView(R.id.a5k)
    ImageView mTopDivider;

    @BindView(R.id.a5j)
    TextView mActivityTitleView;

    @BindView(R.id.a5l)
    TextView mTitleTv;

    @BindView(R.id.a5m)
    TextView mTimeTv;

    @BindView(R.id.a5n)
    ImageView mLocationIc;

    @BindView(R.id.a5o)
    TextView mAddressTv;

    @BindView(R.id.a5q)
    ViewGroup mBtnsContainer;

    @BindView(R.id.a5s)
    Button mLittleMoreBtn;

    @BindView(R.id.a5r)
    Button mJoinInBtn;

    @BindView(R.id.a5p)
    Button mBigMoreBtn;

    /**
     * Captured at construction; requestJoin uses it for the progress dialog and its message.
     */
    private Context context;
    /**
     * Written by setData and read by getActivityEntity to build a fallback event; isHost holds
     * whether the message is incoming and hostName its sender.
     */
    private boolean isHost;
    private String hostName;
    private String title;
    private String scheduledTime;
    private String location;
    private String activityUrl;

    public EventBubbleView(Context context) {
        this(context, null);
    }

    public EventBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = getContext();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated views and click handlers, so setData, setColor and setTextColor only
        // work after inflation finishes.
        ButterKnife.bind(this);
    }

    /**
     * Both the large and the small more button open the detail screen with the stored event, or
     * with an unsaved one rebuilt from the message text.
     */
    @OnClick({R.id.a5p, R.id.a5s})
    public void onBigViewMoreClick(View v) {
        EventDetailActivity.start(getContext(), getActivityEntity());
    }

    @OnClick(R.id.a5r)
    public void onJoinInClick(View v) {
        // The third button declines and the first accepts; both go through requestJoin and differ
        // only in the join flag.
        String title = getContext().getString(R.string.md);
        new MojiDialog().withContext(getContext())
                .setMessage(title)
                .setThirdButton(R.string.sw, this::onJoinDeclined)
                .setFirstButton(R.string.zd, this::onJoinAccepted)
                .showDialog();
    }

    void onJoinDeclined(View v) {
        requestJoin(false);
    }

    void onJoinAccepted(View v) {
        requestJoin(true);
    }

    void requestJoin(boolean isJoin) {
        // retried through the callback once the invitee is available
        String invitee = AppSettings.getUserNumber(getContext(), () -> requestJoin(isJoin));
        // An empty number stops here, before the progress dialog is shown or any request is sent.
        if (TextUtils.isEmpty(invitee)) return;
        DataRepository repository = DataRepository.getInstance();
        // This may be an entity built from the message text that the repository did not have. The
        // saveActivity call on success is what stores it.
        EventEntity activityEntity = getActivityEntity();
        JoinActivityRequest joinRequest = new JoinActivityRequest();
        joinRequest.activityUrl = activityEntity.url;
        joinRequest.join = isJoin;
        joinRequest.invitee = invitee;
        timber.log.Timber.d("join activity request:%s", joinRequest);
        // doAfterTerminate dismisses this dialog, so it closes after both success and error.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.x2));
        dialog.show();
        // map sits before observeOn, so handleJoinResponse and its database writes run on the IO
        // scheduler; only onJoinResult and onJoinError run on the main thread.
        MojismsApiClient.getInstance()
                .joinActivity(joinRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(result -> handleJoinResponse(activityEntity, isJoin, repository, result))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doAfterTerminate(dialog::dismiss)
                .subscribe(this::onJoinResult, throwable -> onJoinError(throwable));
    }

    /**
     * A non-zero code leaves the local event untouched and yields false. Code 0 stamps updateTime,
     * records the answer in isJoin (1 joined, 2 declined), and writes both the event and its
     * conversation before yielding true.
     */
    static Boolean handleJoinResponse(EventEntity activityEntity, boolean isJoin,
                                      DataRepository repository, SimpleApiResult result) {
        timber.log.Timber.d("join eventEntity result code:%d, msg:%s", result.code, result.msg);
        if (result.code != 0) {
            return Boolean.FALSE;
        }
        // update the local activityEntity
        activityEntity.updateTime = System.currentTimeMillis();
        activityEntity.isJoin = isJoin ? 1 : 2;
        repository.saveActivity(activityEntity);
        ConversationDao.updateConversation(activityEntity);
        return Boolean.TRUE;
    }

    /**
     * Logs the error and shows a toast; the bubble keeps its current buttons.
     */
    static void onJoinError(Throwable throwable) {
        timber.log.Timber.e(throwable, "join eventEntity error");
        ToastUtils.show(R.string.ym);
    }

    /**
     * Any stored answer, joined or declined, switches to the single more button, the same way
     * setData treats every non-zero isJoin.
     */
    void onJoinResult(Boolean aBoolean) {
        if (aBoolean) {
            setMoreMode(true);
        }
    }

    /**
     * Without a stored event for activityUrl, builds an unsaved one from the last setData: time
     * parsed to milliseconds, organizerNumber set to the sender for incoming messages and
     * otherwise to the preference value under key R.string.a1v, empty by default.
     */
    private EventEntity getActivityEntity() {
        DataRepository repository = DataRepository.getInstance();
        EventEntity entity = repository.getActivityByUrl(activityUrl);
        if (entity == null) {
            entity = new EventEntity();
            entity.title = title;
            entity.time = parseTimeMs(scheduledTime);
            entity.addressName = location;
            entity.url = activityUrl;
            if (isHost) {
                entity.organizerNumber = hostName;
                entity.isOrganizer = false;
            } else {
                entity.organizerNumber = PrefStore.getInstanceAt(-1)
                        .getString(getContext().getString(R.string.a1v), "");
                entity.isOrganizer = false;
            }
        }
        timber.log.Timber.d("getEvent: %s", entity);
        return entity;
    }

    /**
     * true shows only the large more button; false hides it and shows the container holding the
     * join and small more buttons.
     */
    private void setMoreMode(boolean moreMode) {
        if (moreMode) {
            mBigMoreBtn.setVisibility(VISIBLE);
            mBtnsContainer.setVisibility(GONE);
        } else {
            mBigMoreBtn.setVisibility(GONE);
            mBtnsContainer.setVisibility(VISIBLE);
        }
    }

    private long parseTimeMs(String time) {
        // e.g. Sat, Apr 30, 2016, 10:00
        SimpleDateFormat format = new SimpleDateFormat("EEE, MMM dd, yyyy, HH:mm", Locale.getDefault());
        // Stays 0 when the text does not match the pattern in the default locale, for example the
        // empty line left by a short message.
        long timeInMs = 0;
        try {
            timeInMs = format.parse(time).getTime();
        } catch (ParseException e) {
            timber.log.Timber.e(e, "getTimeInMs failed");
        }
        return timeInMs;
    }

    public void setData(Message2 msgEntity) {
        String content = msgEntity.getText();
        boolean isHost = msgEntity.isIncoming();
        String hostName = msgEntity.getSender();
        this.isHost = isHost;
        this.hostName = hostName;

        // For the lines Dinner / Scheduled: Sat, Apr 30, 2016, 10:00 / Location: Cafe / 2nd floor
        // / an event url, the title is Dinner and the location becomes Cafe and 2nd floor on two
        // lines.
        String[] split = content.split("\n");

        // Lines: title, "Scheduled: <time>", "Location: <place>", address detail, activity url

        title = lineAt(split, 0);
        scheduledTime = lineAt(split, 1);
        scheduledTime = valueAfter(scheduledTime, "Scheduled:");
        String place = lineAt(split, 2);
        place = valueAfter(place, "Location:");
        String addressDetail = lineAt(split, 3).trim();
        StringBuffer sb = new StringBuffer();
        sb.append(place);
        // A blank detail line adds nothing, so location is just the place.
        if (!TextUtils.isEmpty(addressDetail)) {
            sb.append("\n").append(addressDetail);
        }
        location = sb.toString();
        activityUrl = lineAt(split, 4);

        mTitleTv.setText(title);
        mTimeTv.setText(scheduledTime);
        mAddressTv.setText(location);

        // No stored event, or one with isJoin 0, means no answer yet, so the join and small more
        // buttons show.
        EventEntity entity = DataRepository.getInstance().getActivityByUrl(activityUrl);

        if (entity == null) {
            setMoreMode(false);
        } else {
            setMoreMode(entity.isJoin.intValue() != 0);
        }

        setColor(isHost);
    }

    /**
     * An index past the end gives an empty string, so short messages produce empty fields instead
     * of exceptions.
     */
    private static String lineAt(String[] lines, int index) {
        return index < lines.length ? lines[index] : "";
    }

    /**
     * For Location: Cafe, indexOf is 0 and start is 9, which gives Cafe after trim. Math.min caps
     * start at the line length, so a line shorter than that gives an empty string.
     */
    private static String valueAfter(String line, String label) {
        int start = line.indexOf(label) + label.length();
        return line.substring(Math.min(start, line.length())).trim();
    }

    /**
     * Gives all four labels the fixed color resource and the three buttons white text on
     * accent-colored backgrounds, and tints the divider and location icon with the same accent.
     */
    public void setColor(boolean isHost) {
        int textColor = getContext().getResources().getColor(R.color.e1);
        int themeColor = ThemeManager.getInstance().getAccentColor();

        mActivityTitleView.setTextColor(textColor);
        mTitleTv.setTextColor(textColor);
        mTimeTv.setTextColor(textColor);
        mAddressTv.setTextColor(textColor);
        mBigMoreBtn.setTextColor(Color.WHITE);
        mLittleMoreBtn.setTextColor(Color.WHITE);
        mJoinInBtn.setTextColor(Color.WHITE);
        mBigMoreBtn.setBackground(DrawableUtils.createBackground(themeColor));
        mLittleMoreBtn.setBackground(DrawableUtils.createBackground(themeColor));
        mJoinInBtn.setBackground(DrawableUtils.createBackground(themeColor));

        mTopDivider.setColorFilter(themeColor);
        mLocationIc.setColorFilter(themeColor);
    }

    /**
     * Selection switches the four labels from the theme's on-background text color to its primary
     * text color; the buttons keep the colors set by setColor.
     */
    public void setTextColor(boolean selected) {
        int color = ThemeManager.getInstance().getTextOnBackgroundPrimary();
        if (selected) {
            color = ThemeManager.getInstance().getPrimaryTextColor();
        }
        mActivityTitleView.setTextColor(color);
        mTitleTv.setTextColor(color);
        mTimeTv.setTextColor(color);
        mAddressTv.setTextColor(color);
    }
}
