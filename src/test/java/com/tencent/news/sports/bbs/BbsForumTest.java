/*
 * Drives the forum's screens end to end under Robolectric: each test queues JSON answers on a
 * fresh BbsTestServer, opens a page through the program's own start call with open, then polls
 * with waitFor until the screen shows the answer. Assertions check both the visible text and the
 * raw requests the server recorded. Every wait interleaves real sleeps with steps of the paused
 * main looper, because answers arrive on the server's thread and reach the screen only when posted
 * work runs. Sign-in is switched on per test with signIn and reset in tearDown, so each test
 * starts signed out.
 */
package com.tencent.news.sports.bbs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.dlplugin.host.ImageSelectService;
import com.tencent.news.dlplugin.host.LoginService;
import com.tencent.news.dlplugin.host.ShareDialogService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsCirclePO;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLDecoder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum's jobs, each opened through the program's own entry, on data from a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class BbsForumTest {
    /**
     * Single quotes keep the JSON readable inside Java strings; server.answer turns them into
     * double quotes before serving.
     */
    static final String USER = "{'id':'u1','name':'Courtside Fan','avatar':''}";
    /**
     * Embeds USER as the author; supportNum 12 is the count the liking test sees rise to 13.
     */
    static final String TOPIC = "{'id':'101','moduleIds':'1','moduleName':'Hawks Circle','title':'Hawks win the opener',"
            + "'summary':'What a finish','replyNum':1,'supportNum':12,'createTime':1700000000,'user':" + USER + "}";

    /**
     * Built anew in setUp so each test starts with no answers and no recorded requests.
     */
    private BbsTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new BbsTestServer();
    }

    @After
    public void tearDown() {
        // Passes -1 and no user, unlike signIn's 0 and "u1", so a sign-in made in one test does
        // not carry into the next.
        LoginService.signInForTest(-1, null);
        server.stop();
    }

    @Test
    public void forumListShowsTheServersTopics() {
        // The trailing "&" makes the key match only a first page, where another query parameter
        // follows lastId=0; a lastId such as "01" would not match.
        server.answer("topic/newsVertivalSummary?lastId=0&", "{'code':0,'data':{'lastId':'101','topics':[" + TOPIC + "],"
                + "'hotModules':[{'id':'1','name':'Hawks Circle','followCount':120,'topicCount':3}]}}");
        Activity activity = open(() -> BbsListActivity.startActivity(host()));

        waitFor(activity, () -> texts(activity).contains("Hawks win the opener"));
        assertNotNull(server.find("/topic/newsVertivalSummary?lastId=0"));
    }

    @Test
    public void postingATopicAsksForLoginFirst() {
        server.answer("topic/newsVertivalSummary?lastId=0&", "{'code':0,'data':{'lastId':'','topics':[" + TOPIC + "]}}");
        Activity activity = open(() -> BbsListActivity.startActivity(host()));
        waitFor(activity, () -> texts(activity).contains("Hawks win the opener"));

        activity.findViewById(R.id.publish_btn).performClick();
        // Nothing starts at the moment of the click, because sign-in has to finish first; the idle
        // that follows lets that sign-in and the page start run.
        assertNull("the post page opens only after login", shadowOf(app()).getNextStartedActivity());
        idle();

        Intent post = shadowOf(app()).getNextStartedActivity();
        assertTrue("the host signed in the local user, then the post page opened", LoginManager.getInstance().isQQOrWxLogined()
                && BbsPostTopicActivity.class.getName().equals(post.getComponent().getClassName()));
    }

    /**
     * A single-choice question, with minselect and maxselect both 1, offering two options and no
     * votes yet.
     */
    static final String VOTE = "{'id':'v1','isFinished':'0','isVoted':'0','votedTotal':'0','questions':[{'id':'q1','type':'1',"
            + "'minselect':'1','maxselect':'1','question':'Who wins the title?','votedTotal':'0','options':["
            + "{'id':'o1','option':'Hawks','percent':'0','result':'0','isSelected':'0'},"
            + "{'id':'o2','option':'Rovers','percent':'0','result':'0','isSelected':'0'}]}]}";
    /**
     * The second replace matches the tail of both options, so each reads result 3 and percent
     * 0.75, and the screen shows "3票 (75.00%)" for it.
     */
    static final String VOTE_COUNTED = VOTE.replace("'isVoted':'0','votedTotal':'0'", "'isVoted':'1','votedTotal':'4'")
            .replace("'percent':'0','result':'0','isSelected':'0'}", "'percent':'0.75','result':'3','isSelected':'1'}");
    /**
     * pid and ppid are '0', so this is a root reply, which is what the reply-detail and paging
     * tests rely on.
     */
    static final String REPLY = "{'id':'r1','mid':'101','user':" + USER + ",'floorNum':'1','createTime':1700000100,"
            + "'supportNum':0,'pid':'0','ppid':'0','content':[{'type':0,'info':'Great game'}]}";

    @Test
    public void topicDetailShowsRepliesAndAVoteChangesTheCounts() {
        // Replacing "'user'" places a content list before the author key: a text block (type 0)
        // and a vote block (type 4) carrying VOTE.
        server.answer("topic/detail", "{'code':0,'data':{'topic':" + TOPIC.replace("'user'", "'content':["
                + "{'type':0,'info':'What a finish'},{'type':4,'voteInfo':" + VOTE + "}],'user'") + ",'supportUsers':[]}}")
                .answer("reply/listByFloor", "{'code':0,'data':{'total':1,'list':[" + REPLY + "]}}")
                .answer("topic/vote", "{'code':0,'msg':'','data':" + VOTE_COUNTED + "}");
        // Signed in beforehand, so submitting the vote goes straight to the server.
        signIn();
        Activity activity = open(() -> BbsTopicDetailActivity.startActivity(host(), "101"));
        // Waits for both the reply and the option text, so both the detail and the reply list have
        // loaded before the click.
        waitFor(activity, () -> texts(activity).contains("Great game") && texts(activity).contains("Hawks"));

        // Picks the option labelled "Hawks", which has id o1; the vote request is then expected to
        // carry o1.
        findText(activity, "Hawks").performClick();
        activity.findViewById(R.id.submmite_view).performClick();

        waitFor(activity, () -> texts(activity).contains("3票 (75.00%)"));
        String vote = server.find("/topic/vote");
        assertTrue(vote, vote.contains("tid=101") && vote.contains("voteId=v1") && vote.contains("o1"));
    }

    static final String CIRCLE = "{'id':'1','groupId':'1','name':'Hawks Circle','followCount':120,'topicCount':3}";

    @Test
    public void allCirclesListsEachGroupsCircles() {
        server.answer("module/list", "{'code':0,'data':{'list':[{'group':'篮球','modules':[" + CIRCLE + "]},"
                + "{'group':'足球','modules':[{'id':'3','groupId':'2','name':'Rovers Terrace'}]}]}}");
        Activity activity = open(() -> BbsCircleListActivity.startActivity(host()));

        waitFor(activity, () -> texts(activity).containsAll(Arrays.asList("篮球", "足球", "Hawks Circle")));
        assertNotNull(server.find("/module/list?showFollow=1"));

        // A tap on the last category scrolls the circle list to that category's page, one list high.
        RecyclerView categories = activity.findViewById(R.id.category_list_recyclerView);
        // Two groups give two categories here, so last is 1, the index of the second group.
        int last = categories.getAdapter().getItemCount() - 1;
        categories.findViewHolderForAdapterPosition(last).itemView.performClick();
        // Lets the click's scroll finish before the layout manager is read.
        settle();
        RecyclerView circles = activity.findViewById(R.id.circle_list_recyclerView);
        // This holds only if each category's page is exactly as tall as the list.
        assertEquals(last, ((LinearLayoutManager) circles.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void circleDetailShowsTheCircleAndItsTopics() {
        // The topics key ends in "lastId=0&", so only the first page request gets this answer.
        server.answer("module/detail", "{'code':0,'data':{'module':" + CIRCLE + ",'top':[],'info':{'leaders':[]}}}")
                .answer("module/topics?lastId=0&", "{'code':0,'data':{'lastId':'101','topics':[" + TOPIC + "]}}");
        Activity activity = open(() -> BbsCircleDetailActivity.startActivity(host(), "1"));

        waitFor(activity, () -> texts(activity).contains("Hawks Circle") && texts(activity).contains("Hawks win the opener"));
        // The id "1" passed to startActivity reaches the server as sportsModuleId=1.
        assertNotNull(server.find("/module/topics?lastId=0&sportsModuleId=1"));
    }

    @Test
    public void joiningACircleRefreshesTheOpenForumList() {
        // Four answers cover the list's first load, the circle's detail and topics, and the follow
        // call.
        server.answer("topic/newsVertivalSummary?lastId=0&", "{'code':0,'data':{'lastId':'','topics':[" + TOPIC + "]}}")
                .answer("module/detail", "{'code':0,'data':{'module':" + CIRCLE + ",'info':{'isFollowed':false}}}")
                .answer("module/topics", "{'code':0,'data':{'lastId':'','topics':[]}}")
                .answer("module/follow", "{'code':0,'msg':''}");
        // Signed in first, so the join goes straight to the follow request with no login step.
        signIn();
        Activity list = open(() -> BbsListActivity.startActivity(host()));
        waitFor(list, () -> texts(list).contains("Hawks win the opener"));
        // The list activity stays alive underneath, so it is still there to be refreshed when the
        // join succeeds.
        Activity circle = open(() -> BbsCircleDetailActivity.startActivity(host(), "1"));
        View join = circle.findViewById(R.id.titlebar_join_container);
        // The join control becomes visible only once the circle detail says the user has not
        // followed it.
        waitFor(circle, () -> join.getVisibility() == View.VISIBLE);

        // the list's refresh answers anew; the wait ends once the list shows that answer, not while it is on its way
        server.answer("topic/newsVertivalSummary?lastId=0&", "{'code':0,'data':{'lastId':'','topics':["
                + TOPIC.replace("Hawks win the opener", "Trade rumours") + "]}}");
        join.performClick();

        waitFor(list, () -> texts(list).contains("Trade rumours"));
        // Two list requests in total: the first load, then the refresh that the join triggers.
        assertEquals(2, server.count("/topic/newsVertivalSummary?lastId=0&"));
        assertTrue(server.find("/module/follow"), server.find("/module/follow").contains("sportsModuleId=1&follow=1"));
    }

    @Test
    public void joiningACircleWhileSignedOutSignsInThenJoins() {
        server.answer("module/detail", "{'code':0,'data':{'module':" + CIRCLE + ",'info':{'isFollowed':false}}}")
                .answer("module/topics", "{'code':0,'data':{'lastId':'','topics':[]}}")
                .answer("module/follow", "{'code':0,'msg':''}");
        Activity circle = open(() -> BbsCircleDetailActivity.startActivity(host(), "1"));
        View join = circle.findViewById(R.id.titlebar_join_container);
        waitFor(circle, () -> join.getVisibility() == View.VISIBLE);

        join.performClick();

        // the button stays disabled until the circle has the server's answer
        waitFor(circle, () -> server.find("/module/follow") != null && join.isEnabled());
        assertTrue(LoginManager.getInstance().isQQOrWxLogined());
        assertTrue(server.find("/module/follow"), server.find("/module/follow").contains("sportsModuleId=1&follow=1"));
    }

    @Test
    public void likingATopicSendsItAndRaisesTheCount() {
        // TOPIC's supportNum of 12 is shown as "12人赞过"; one like should raise it to 13.
        server.answer("topic/detail", "{'code':0,'data':{'topic':" + TOPIC + ",'supportUsers':[" + USER + "]}}")
                .answer("reply/listByFloor", "{'code':0,'data':{'total':0,'list':[]}}")
                .answer("topic/support", "{'code':0,'msg':''}");
        signIn();
        Activity activity = open(() -> BbsTopicDetailActivity.startActivity(host(), "101"));
        waitFor(activity, () -> texts(activity).contains("12人赞过"));

        activity.findViewById(R.id.support_view).performClick();

        waitFor(activity, () -> texts(activity).contains("13人赞过") && server.find("/topic/support") != null);
        String sent = server.find("/topic/support");
        assertTrue(sent, sent.contains("tid=101") && sent.contains("support=1"));
    }

    @Test
    public void aSentReplyAppearsInReplyDetail() {
        // The created reply is r2 under root r1 (ppid 'r1') with new text, so its text appearing
        // shows the reply list took it in.
        server.answer("reply/subList", "{'code':0,'data':{'lastId':'','preply':" + REPLY + ",'list':[]}}")
                .answer("reply/create", "{'code':0,'msg':'','data':{'reply':" + REPLY.replace("'r1'", "'r2'")
                        .replace("'ppid':'0'", "'ppid':'r1'").replace("Great game", "Totally agree") + "}}");
        signIn();
        Activity activity = open(() -> BbsReplyDetailActivity.openReplyDetail(host(), "101", "r1"));
        waitFor(activity, () -> texts(activity).contains("Great game"));

        // The click opens a dialog fragment; idle lets the fragment transaction run before
        // writeCommentDialog searches for it.
        activity.findViewById(R.id.comment_bar).performClick();
        idle();
        View dialog = writeCommentDialog(activity);
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Totally agree");
        dialog.findViewById(R.id.send).performClick();

        waitFor(activity, () -> texts(activity).contains("Totally agree"));
        String sent = server.find("/reply/create");
        // The body is form-encoded, so the space in the content is sent as "+".
        assertTrue(sent, sent.contains("tid=101") && sent.contains("content=Totally+agree"));
    }

    @Test
    public void postingATopicKeepsToTheServersLengthsAndSendsIt() {
        // Title limits are 4 to 30 and content limits 2 to 500: "Hi" (2 characters) falls short,
        // while "Trade rumours" (13) and "Who is coming in?" (17) pass.
        server.answer("user/permission", "{'code':0,'data':{'topic':{'titleMinLen':'4','titleMaxLen':'30',"
                + "'contentMinLen':'2','contentMaxLen':'500'}}}")
                .answer("topic/create", "{'code':0,'msg':'','data':{'id':'201','topic':" + TOPIC + "}}");
        signIn();
        Activity activity = open(() -> BbsPostTopicActivity.openPostTopic(host(), "1"));
        // The limits have to be loaded before the send clicks; settle then lets the answer reach
        // the page.
        waitFor(activity, () -> server.find("/user/permission") != null);
        settle();
        EditText title = activity.findViewById(R.id.postTitle);
        ((EditText) activity.findViewById(R.id.postContent)).setText("Who is coming in?");
        title.setText("Hi");
        Button send = ((DLTitleBar) activity.findViewById(R.id.titlebar)).getRightBtn();

        send.performClick();
        settle();
        // settle is needed here because an absent request only proves something once pending work
        // has run.
        assertNull("a title under the server's minimum is not sent", server.find("/topic/create"));

        title.setText("Trade rumours");
        send.performClick();
        // The page finishes after a successful create, which marks the end of the send.
        waitFor(activity, activity::isFinishing);
        String sent = server.find("/topic/create");
        // Form encoding turns "?" into %3F.
        assertTrue(sent, sent.contains("sportsModuleId=1") && sent.contains("title=Trade+rumours")
                && sent.contains("content=Who+is+coming+in%3F"));
    }

    @Test
    public void postingWithoutACircleAsksForOneAndSendsToTheCircleItAnswers() {
        server.answer("topic/create", "{'code':0,'msg':'','data':{'id':'201','topic':" + TOPIC + "}}");
        signIn();
        // With a null circle id, pressing send opens the circle list for a result instead of
        // sending.
        Activity activity = open(() -> BbsPostTopicActivity.openPostTopic(host(), null));
        ((EditText) activity.findViewById(R.id.postTitle)).setText("Trade rumours");
        ((EditText) activity.findViewById(R.id.postContent)).setText("Who is coming in?");
        ((DLTitleBar) activity.findViewById(R.id.titlebar)).getRightBtn().performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BbsCircleListActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertNull("nothing is sent before a circle is chosen", server.find("/topic/create"));

        BbsCirclePO circle = new BbsCirclePO();
        circle.id = "2";
        // Returning a circle with id 2 sends the waiting post to that circle.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(BbsCircleListActivity.KEY_SELECT_CIRCLE_DATA, circle));
        waitFor(activity, activity::isFinishing);
        String sent = server.find("/topic/create");
        assertTrue(sent, sent.contains("sportsModuleId=2") && sent.contains("title=Trade+rumours"));
    }

    /**
     * A fresh folder for each test; files made in it are deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void postingATopicWithAPictureSendsTheUploadedPicture() throws Exception {
        File png = folder.newFile("court.png");
        // A real 30 by 20 PNG, so the width sent with the picture can be checked as 30.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // One selected file, which the test then waits to see as the grid's single child.
        ImageSelectService.setFiles(Collections.singletonList(png.getPath()));
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Requests whose path holds "/upload/" get this picture url back.
        server.answer("upload/", "{'code':0,'data':{'url':'http://pics.test/court.png'}}")
                .answer("topic/create", "{'code':0,'msg':'','data':{'id':'201','topic':" + TOPIC + "}}");
        signIn();
        Activity activity = open(() -> BbsPostTopicActivity.openPostTopic(host(), "1"));
        ViewGroup grid = activity.findViewById(R.id.selected_result_list);
        waitFor(activity, () -> grid.getChildCount() == 1);

        grid.getChildAt(0).performClick();
        idle();
        // Chooses the second item of the dialog that the tap on the picture opened.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        idle();
        ((EditText) activity.findViewById(R.id.postTitle)).setText("Court photo");
        ((DLTitleBar) activity.findViewById(R.id.titlebar)).getRightBtn().performClick();

        waitFor(activity, activity::isFinishing);
        // Decoding turns "+" back into spaces and restores the JSON quotes, so plain text can be
        // matched.
        String sent = URLDecoder.decode(server.find("/topic/create"), "UTF-8");
        assertTrue(sent, sent.contains("title=Court photo") && sent.contains("\"url\":\"http://pics.test/court.png\"")
                && sent.contains("\"width\":30"));
    }

    @Test
    public void repliesPageByTwentyAndARepliesMoreRowOpensItsReplyDetail() {
        // Builds 20 replies, r1 to r20, whose texts run from "Reply 1" to "Reply 20", as a
        // comma-joined list for the first page.
        StringBuilder first = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            first.append(i == 1 ? "" : ",").append(REPLY.replace("'r1'", "'r" + i + "'").replace("Great game", "Reply " + i));
        }
        // replaceFirst gives only r1 a subReplyNum of 2, so exactly one "more replies" row
        // appears, showing "共2条回帖".
        server.answer("topic/detail", "{'code':0,'data':{'topic':" + TOPIC + ",'supportUsers':[]}}")
                .answer("reply/listByFloor?tid=101&lastId=0&", "{'code':0,'data':{'total':21,'list':["
                        + first.toString().replaceFirst("'supportNum':0", "'supportNum':0,'subReplyNum':2") + "]}}")
                .answer("reply/listByFloor?tid=101&lastId=r20&", "{'code':0,'data':{'total':21,'list':["
                        + REPLY.replace("'r1'", "'r21'").replace("Great game", "Reply 21") + "]}}");
        Activity activity = open(() -> BbsTopicDetailActivity.startActivity(host(), "101"));
        waitFor(activity, () -> texts(activity).contains("共2条回帖"));

        RecyclerView list = recycler(activity.getWindow().getDecorView());
        // Scrolling to the end is what makes the list request the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(activity, () -> server.find("lastId=r20") != null);
        // Scrolls again on every poll, because the new reply is added below what was shown.
        waitFor(activity, () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(activity).contains("Reply 21");
        });

        // Back at the top, the row of r1 is laid out again so findText can reach it.
        list.scrollToPosition(0);
        idle();
        findText(activity, "共2条回帖").performClick();
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(BbsReplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The more-replies row carries the topic's id and r1 as the root whose replies the detail
        // page shows.
        assertEquals("101", detail.getStringExtra("topicId"));
        assertEquals("r1", detail.getStringExtra("replyId"));
    }

    @Test
    public void sharingATopicHandsTheHostItsShareInfo() {
        // The h5Share block is what the share action hands on; the url is checked as it stands.
        server.answer("topic/detail", "{'code':0,'data':{'topic':" + TOPIC + ",'supportUsers':[],'h5Share':{'title':"
                + "'Hawks win the opener','summary':'What a finish','url':'qqsportsplugin://open?pageType=303&topicId=101','img':''}}}")
                .answer("reply/listByFloor", "{'code':0,'data':{'total':0,'list':[]}}");
        Activity activity = open(() -> BbsTopicDetailActivity.startActivity(host(), "101"));
        waitFor(activity, () -> texts(activity).contains("Hawks win the opener"));
        // SHARED is a static list that keeps entries from earlier tests, so only the growth from
        // this point counts.
        int before = ShareDialogService.SHARED.size();

        activity.findViewById(R.id.title_btn_share).performClick();

        // The share is recorded at once during the click, with no wait.
        assertEquals(before + 1, ShareDialogService.SHARED.size());
        ShareDialogService.Share shared = ShareDialogService.SHARED.get(before);
        assertEquals("Hawks win the opener", shared.title);
        assertEquals("qqsportsplugin://open?pageType=303&topicId=101", shared.url);
    }

    /**
     * Depth-first search that returns the first RecyclerView met in child order, or null when the
     * tree holds none.
     */
    static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Looks one level down, in the child fragment manager of each fragment of the activity, for
     * the fragment tagged WriteCommentFragment.TAG, and returns its dialog's root view.
     */
    static View writeCommentDialog(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            Fragment dialog = f.getChildFragmentManager().findFragmentByTag(WriteCommentFragment.TAG);
            if (dialog != null) {
                return ((DialogFragment) dialog).getDialog().getWindow().getDecorView();
            }
        }
        // No such fragment fails the test directly rather than returning null.
        throw new AssertionError("no write-comment dialog");
    }

    /** The test's own call: the host's sign-in stand-in reports a QQ account. */
    static void signIn() {
        LoginService.signInForTest(0, "u1");
    }

    /** The host's own screen, from which it opens the forum's pages. */
    static Activity host() {
        // Builds a new created, started and resumed activity on each call; the forum is started
        // from its context.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the program's own start call and builds the activity it asks for. */
    static Activity open(Runnable start) {
        start.run();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets answers that are already in reach their screen. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        // Runs the paused main looper's tasks that fall due within the next 50 ms of its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Checks the condition before each step, so a condition that is already true returns without
     * idling; after 10 seconds of real time it fails, showing the screen's texts and every request
     * made.
     */
    void waitFor(Activity activity, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; on screen " + texts(activity) + ", asked " + server.requests,
                    System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Holds visible text only, in depth-first order, with line breaks removed so that text wrapped
     * over lines matches as one string.
     */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view hides its whole subtree as well.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString().replace("\n", ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Unlike texts, this finds the first view whose whole text equals the given text exactly,
     * visible or not, and returns null when none does.
     */
    static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
