/*
 * Routes jump requests from the host into the sports plugin's screens. A static table maps each
 * target key to a resolver. init() registers every entry with RegisterHelper, and build() hands
 * the host a ColdStartJumpResolver that looks the intent's "target" extra up in the same table.
 * Unmatched intents fall back to parsing the intent's data Uri. Each resolver returns true when it
 * has handled the request and false to decline it, which is usually when required extras are
 * missing.
 */
package com.tencent.news.sports;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.dlplugin.helper.router.RegisterHelper;
import com.tencent.news.dlplugin.plugin_interface.route.IRouterService;
import com.tencent.news.sports.bbs.BbsListActivity;
import com.tencent.news.sports.bbs.BbsTopicDetailActivity;
import com.tencent.news.sports.common.pojo.ExtParam;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.competition.CompScheduleSpecialActivity;
import com.tencent.news.sports.competition.db.CompetitionDBActivity;
import com.tencent.news.sports.competition.db.CompetitionDBFootballActivity;
import com.tencent.news.sports.competition.db.CompetitionDBSingleActivity;
import com.tencent.news.sports.competition.schedule.NScheduleCbaActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBFootballActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBNbaActivity;
import com.tencent.news.sports.competition.schedule.NScheduleGameActivity;
import com.tencent.news.sports.jumpdata.AppJumpParam;
import com.tencent.news.sports.jumpdata.JumpDataManager;
import com.tencent.news.sports.jumpdata.SchemeUtil;
import com.tencent.news.sports.match.MatchDetailActivityEx;

import java.util.HashMap;

public class DLRoute {
    private static final String TAG = "DLRoute";

    /**
     * Filled once by the anonymous subclass's instance initializer when the class loads. Both
     * init() and ColdStartJumpResolver read this one map, so a key added here becomes reachable
     * both through RegisterHelper and through the cold-start target lookup.
     */
    private static HashMap<String, RegisterHelper.SimpleResolver> router = new HashMap<String, RegisterHelper.SimpleResolver>() {{
        put("open_nba_data_page", new NbaDataPageResolver());
        put("open_sport_webview", new SportWebviewResolver());
        put("open_nba_schedule_page", new NbaSchedulePageResolver());
        put("open_sports_bbs_list", new OpenBbsListResolver());
        put("sports_vip_page", new OpenVipPageResolver());
        put("sports_data_page", new OpenDataPageResolver());
        put("sports_schedule_page", new OpenSchedulePageResolver());
        put("sports_tag_page", new OpenTagPageResolver());
        put("open_sports_schedule_page", new OpenAllSchedulePageResolver());
        put("open_sports_bbs_detail_page", new OpenBbsDetailPageResolver());
        put("open_sports_ai_dog", new OpenAiDogResolver());
        put("206", new UniversalJumpResolver());
        put("open_match_detail", new MatchDetailResolver());
    }};

    /**
     * Wraps a new ColdStartJumpResolver through the plugin runtime so the host can hold it as an
     * IRouterService.PluginRouterResolver. It does not depend on init() having run, because it
     * reads the router map directly.
     */
    public static Object build() {
        return RepluginRuntime.getRuntime().toHost(new ColdStartJumpResolver(), IRouterService.PluginRouterResolver.class);
    }

    public static void init() {
        // Registers every key and its resolver instance; iteration order follows the HashMap and
        // is not fixed.
        for (HashMap.Entry<String, RegisterHelper.SimpleResolver> entry : router.entrySet()) {
            RegisterHelper.register(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Dispatches on the "target" string extra. For example, target "open_match_detail" reaches
     * MatchDetailResolver and returns whatever that resolver returns. A missing or unknown target
     * drops through to SchemeResolver.
     */
    private static class ColdStartJumpResolver extends RegisterHelper.SimpleResolver {
        @Override
        public boolean apply(Context context, int requestCode, Intent intent) {
            // Like the other resolvers that read extras without a guard, this assumes the intent
            // is non-null.
            String target = intent.getStringExtra("target");
            if (target != null) {
                RegisterHelper.SimpleResolver r = router.get(target);
                if (r != null) {
                    return r.apply(context, requestCode, intent);
                }
            }
            // No registered target: fall back to the intent's scheme data
            return new SchemeResolver().apply(context, requestCode, intent);
        }
    }

    /**
     * Converts the intent's data Uri into an AppJumpParam through SchemeUtil and passes it to
     * JumpDataManager. It reports false when the intent is null or the Uri yields no param.
     */
    private static class SchemeResolver extends RegisterHelper.SimpleResolver {

        @Override
        public boolean apply(Context context, int requestCode, Intent intent) {
            Loger.e(TAG, "SchemeResolver - apply, intent = " + intent);
            if (intent != null) {
                Uri uri = intent.getData();
                AppJumpParam param = SchemeUtil.parseFromUri(uri);
                if (param != null) {
                    JumpDataManager.getInstance().jump(context, param);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Forwards the whole extras Bundle to JumpDataManager and always claims the request, leaving
     * interpretation of the extras to the jump manager.
     */
    private static class UniversalJumpResolver extends RegisterHelper.SimpleResolver {

        @Override
        public boolean apply(Context context, int requestCode, Intent intent) {
            JumpDataManager.getInstance().jump(context, intent.getExtras());
            return true;
        }
    }

    private static class OpenAiDogResolver extends RegisterHelper.SimpleResolver {

        @Override
        public boolean apply(Context context, int requestCode, Intent intent) {
            return false;
        }
    }

    /**
     * Opens the topic detail screen only when a context and a non-empty "topic_id" extra are
     * present. All extras, topic_id included, go along as well.
     */
    private static class OpenBbsDetailPageResolver extends RegisterHelper.SimpleResolver {

        @Override
        public boolean apply(Context context, int requestCode, Intent intent) {
            if (context != null) {
                String topicId = intent == null ? null : intent.
                        getStringExtra("topic_id");
                if (!TextUtils.isEmpty(topicId)) {
                    // The intent cannot be null here, because a null intent makes topicId null and
                    // fails the isEmpty check.
                    BbsTopicDetailActivity.startActivity(context, topicId, intent.getExtras());
                    return true;
                }
            }
            return false;
        }
    }

    private static class OpenAllSchedulePageResolver extends RegisterHelper.SimpleResolver {

        @Override
        public boolean apply(Context context, int requestCode, Intent intent) {
            if (context != null) {
                // A missing intent or a missing "show_sports_tips" extra both mean false. The page
                // still opens in that case, provided a context exists.
                boolean showTips = intent != null && intent.getBooleanExtra("show_sports_tips", false);
                NScheduleDBActivity.startWithJumpFlag(context, showTips);
                return true;
            }
            return false;
        }
    }

    private static class OpenBbsListResolver extends RegisterHelper.SimpleResolver {

        @Override
        public boolean apply(Context context, int requestCode, Intent intent) {
            BbsListActivity.startActivity(context);
            return true;
        }
    }

    /**
     * Needs a non-empty "channel_id" and a parseable "sports_ext". The channel id is only checked
     * and not passed on; the ext's title goes to the activity in two argument positions.
     */
    private static class OpenTagPageResolver extends RegisterHelper.SimpleResolver {

        @Override
        public boolean apply(Context context, int requestCode, Intent intent) {
            if (intent != null) {
                String channelId = intent.getStringExtra("channel_id");
                ExtParam param = ExtParam.parse(intent.getStringExtra("sports_ext"));
                if (!TextUtils.isEmpty(channelId) && param != null) {
                    String title = param.title;
                    CompScheduleSpecialActivity.startActivity(context, title,
                            param.columnId, title, param.gameType);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Picks a competition data screen from "channel_id". Each supported screen has two ids: a
     * named channel and a tag id. Unknown ids return false.
     */
    private static class OpenDataPageResolver extends RegisterHelper.SimpleResolver {

        @Override
        public boolean apply(Context context, int requestCode, Intent intent) {
            if (intent != null) {
                String channelId = intent.getStringExtra("channel_id");
                ExtParam param = ExtParam.parse(intent.getStringExtra("sports_ext"));
                if (!TextUtils.isEmpty(channelId)) {
                    switch (channelId) {
                        case "news_news_football":
                        case "news_news_tag_1569594":
                            CompetitionDBFootballActivity.startActivity(context);
                            return true;
                        case "news_news_sports":
                        case "news_news_tag_20014398":
                            // Passes the raw "sports_ext" string rather than the parsed ExtParam.
                            CompetitionDBActivity.startActivity(context, intent.getStringExtra("sports_ext"));
                            return true;
                        case "news_news_cba":
                        case "news_news_tag_802853":
                            // For example, channel "news_news_tag_802853" arrives here with the
                            // parsed param, which may be null if "sports_ext" did not parse.
                            CompetitionDBSingleActivity.statActivity(context, param);
                            return true;
                        default:
                            break;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Like OpenDataPageResolver, this maps each schedule screen to a named channel id and a tag
     * id.
     */
    private static class OpenSchedulePageResolver extends RegisterHelper.SimpleResolver {

        @Override
        public boolean apply(Context context, int requestCode, Intent intent) {
            if (intent != null) {
                String channelId = intent.getStringExtra("channel_id");
                ExtParam param = ExtParam.parse(intent.getStringExtra("sports_ext"));
                if (!TextUtils.isEmpty(channelId)) {
                    switch (channelId) {
                        case "news_news_sports":
                        case "news_news_tag_20014398":
                            NScheduleDBActivity.start(context);
                            return true;
                        case "news_news_football":
                        case "news_news_tag_1569594":
                            NScheduleDBFootballActivity.startActivity(context);
                            return true;
                        // Breaks to the final return, so this channel is declined.
                        case "news_news_icesnow":
                            break;
                        case "news_news_cba":
                        case "news_news_tag_802853":
                            NScheduleCbaActivity.startActivity(context);
                            return true;
                        case "news_news_esport":
                            if (param != null) {
                                NScheduleGameActivity.startActivity(context, param.title,
                                        param.gameType);
                            }
                            return true;
                        default:
                            break;
                    }
                }
            }
            return false;
        }
    }

    private static class OpenVipPageResolver extends RegisterHelper.SimpleResolver {

        @Override
        public boolean apply(Context context, int requestCode, Intent intent) {
            if (intent != null) {
                ExtParam param = ExtParam.parse(intent.getStringExtra("sports_ext"));
                // The page opens only when the ext carries a non-empty vipUrl; it is shown with an
                // empty title.
                if (param != null && !TextUtils.isEmpty(param.vipUrl)) {
                    SportWebBrowserActivity.startActivity(context, param.vipUrl, "");
                    return true;
                }
            }
            return false;
        }
    }

    private static class NbaDataPageResolver extends RegisterHelper.SimpleResolver {

        @Override
        public boolean apply(Context context, int requestCode, Intent intent) {
            CompetitionDBSingleActivity.startNBAActivity(context);
            return true;
        }
    }

    private static class SportWebviewResolver extends RegisterHelper.SimpleResolver {

        @Override
        public boolean apply(Context context, int requestCode, Intent intent) {
            // A null intent gives an empty url and title. A present intent missing either extra
            // yields null for that value.
            String url = intent == null ? "" : intent.getStringExtra("url");
            String title = intent == null ? "" : intent.getStringExtra("title");
            SportWebBrowserActivity.startActivity(context, url, title);
            return true;
        }
    }

    private static class NbaSchedulePageResolver extends RegisterHelper.SimpleResolver {

        @Override
        public boolean apply(Context context, int requestCode, Intent intent) {
            NScheduleDBNbaActivity.startActivity(context);
            return true;
        }
    }

    private static class MatchDetailResolver extends RegisterHelper.SimpleResolver {

        @Override
        public boolean apply(Context context, int requestCode, Intent intent) {
            // Copies the incoming intent and retargets the copy at MatchDetailActivityEx, so the
            // caller's intent stays unchanged while its action, data and extras are carried over.
            Intent copyIntent = new Intent(intent);
            copyIntent.setClass(context, MatchDetailActivityEx.class);
            context.startActivity(copyIntent);
            return true;
        }
    }
}
