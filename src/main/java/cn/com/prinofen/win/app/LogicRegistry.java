/*
 * Owns one instance of each of the nineteen logic classes. The constructor creates all of them,
 * and the getters return the same object every time. initAll attaches every instance to the
 * WinContext and stopAll detaches every one; WinContext runs initAll right after building the
 * registry. The fields are package-private, so WinContext can reach accountLogic directly.
 */
package cn.com.prinofen.win.app;

import cn.com.prinofen.win.logic.AccountManager;
import cn.com.prinofen.win.logic.ApiUriLogic;
import cn.com.prinofen.win.logic.AttentionLogic;
import cn.com.prinofen.win.logic.ChatSendLogic;
import cn.com.prinofen.win.logic.CircleLogic;
import cn.com.prinofen.win.logic.ContactLoader;
import cn.com.prinofen.win.logic.FriendLoader;
import cn.com.prinofen.win.logic.FriendSelector;
import cn.com.prinofen.win.logic.KeyLogic;
import cn.com.prinofen.win.logic.LocationService;
import cn.com.prinofen.win.logic.ModelTrackLogic;
import cn.com.prinofen.win.logic.PreferencesLogic;
import cn.com.prinofen.win.logic.ProfileManager;
import cn.com.prinofen.win.logic.PublishManager;
import cn.com.prinofen.win.logic.SMSLogic;
import cn.com.prinofen.win.logic.StatusNotifier;
import cn.com.prinofen.win.logic.SystemNotifyLogic;
import cn.com.prinofen.win.logic.UserInfoLogic;
import cn.com.prinofen.win.logic.UserTrackLogic;

public final class LogicRegistry {

    /**
     * Field names don't match their types, for example fileLogic holds a LocationService. Go by
     * the getter's name, which is its return type's.
     */
    AccountManager userLogic;
    LocationService fileLogic;
    PublishManager chatLogic;
    AttentionLogic groupLogic;
    UserTrackLogic sessionLogic;
    /**
     * WinContext reads this field directly and calls scheduleNextPoll on it after initAll.
     */
    StatusNotifier accountLogic;

    ModelTrackLogic mediaLogic;

    FriendLoader contactLogic;

    PreferencesLogic presenceLogic;

    KeyLogic notifyLogic;

    ContactLoader buddyLogic;

    SMSLogic smsLogic;

    FriendSelector settingsLogic;

    UserInfoLogic reportLogic;

    SystemNotifyLogic profileLogic;

    ApiUriLogic pushLogic;

    CircleLogic callLogic;

    ChatSendLogic dataLogic;

    ProfileManager searchLogic;


    /**
     * Only builds the objects. None of them is attached to the app context until initAll runs.
     */
    public LogicRegistry() {
        userLogic = new AccountManager();
        contactLogic = new FriendLoader();
        chatLogic = new PublishManager();
        groupLogic = new AttentionLogic();
        sessionLogic = new UserTrackLogic();
        accountLogic = new StatusNotifier();
        mediaLogic = new ModelTrackLogic();
        presenceLogic = new PreferencesLogic();
        notifyLogic = new KeyLogic();
        buddyLogic = new ContactLoader();
        smsLogic = new SMSLogic();
        settingsLogic = new FriendSelector();
        reportLogic = new UserInfoLogic();
        profileLogic = new SystemNotifyLogic();
        pushLogic = new ApiUriLogic();
        callLogic = new CircleLogic();
        fileLogic = new LocationService();
        dataLogic = new ChatSendLogic();
        searchLogic = new ProfileManager();
    }


    /**
     * Each getter returns the instance made in the constructor; no field is ever reassigned, so
     * none is null.
     */
    public final LocationService getLocationService() {
        return fileLogic;
    }


    public final AccountManager getAccountManager() {
        return userLogic;
    }


    public final PublishManager getPublishManager() {
        return chatLogic;
    }


    public final FriendLoader getFriendLoader() {
        return contactLogic;
    }


    public final AttentionLogic getAttentionLogic() {
        return groupLogic;
    }


    public final UserTrackLogic getUserTrackLogic() {
        return sessionLogic;
    }


    public final ModelTrackLogic getModelTrackLogic() {
        return mediaLogic;
    }


    public final StatusNotifier getStatusNotifier() {
        return accountLogic;
    }


    public final KeyLogic getKeyLogic() {
        return notifyLogic;
    }


    public final ContactLoader getContactLoader() {
        return buddyLogic;
    }


    public final FriendSelector getFriendSelector() {
        return settingsLogic;
    }


    public final UserInfoLogic getUserInfoLogic() {
        return reportLogic;
    }


    public final SystemNotifyLogic getSystemNotifyLogic() {
        return profileLogic;
    }


    public final ApiUriLogic getApiUriLogic() {
        return pushLogic;
    }


    public final CircleLogic getCircleLogic() {
        return callLogic;
    }


    public final ChatSendLogic getChatSendLogic() {
        return dataLogic;
    }


    public final ProfileManager getProfileManager() {
        return searchLogic;
    }


    /**
     * The attach order is fixed: profileLogic and pushLogic attach before userLogic and the rest,
     * and searchLogic attaches last. WinContext calls scheduleNextPoll only after this returns.
     */
    public final void initAll(WinContext appConext) {
        profileLogic.attach(appConext);
        pushLogic.attach(appConext);
        userLogic.attach(appConext);
        chatLogic.attach(appConext);
        groupLogic.attach(appConext);
        sessionLogic.attach(appConext);
        accountLogic.attach(appConext);
        mediaLogic.attach(appConext);
        contactLogic.attach(appConext);
        presenceLogic.attach(appConext);
        notifyLogic.attach(appConext);
        buddyLogic.attach(appConext);
        smsLogic.attach(appConext);
        settingsLogic.attach(appConext);
        reportLogic.attach(appConext);
        callLogic.attach(appConext);
        fileLogic.attach(appConext);
        dataLogic.attach(appConext);
        searchLogic.attach(appConext);
    }


    /**
     * Detaches all nineteen, starting with userLogic; this order is not the reverse of initAll's.
     * WinContext.shutdown calls it after stopping the status service.
     */
    public final void stopAll() {
        userLogic.detach();
        chatLogic.detach();
        groupLogic.detach();
        sessionLogic.detach();
        accountLogic.detach();
        mediaLogic.detach();
        contactLogic.detach();
        presenceLogic.detach();
        notifyLogic.detach();
        buddyLogic.detach();
        smsLogic.detach();
        settingsLogic.detach();
        reportLogic.detach();
        profileLogic.detach();
        pushLogic.detach();
        callLogic.detach();
        fileLogic.detach();
        dataLogic.detach();
        searchLogic.detach();
    }

}
