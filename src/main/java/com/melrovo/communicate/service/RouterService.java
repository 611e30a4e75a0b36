/*
 * Dispatches requests from client apps to one of several protocol handlers, and sends handler
 * events back to registered remote callbacks whose per-client filters match the event's action.
 * init must run first: it creates each handler class by reflection, gives them all the same
 * listener, and loads extra filter lists from other installed apps. route picks a handler from the
 * header's protocol and calls the method named by the message type, except that filter
 * registration is handled here. Events come back through the shared listener into notifyOnData,
 * which checks each callback's cookie against filterMap and binaryFilter, both filled by
 * addFilter. It returns the first non-null reply, or else a default reply whose handle flag comes
 * from the loaded app filters.
 */
package com.melrovo.communicate.service;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.store.Storage;
import com.melrovo.communicate.aidl.IDataCallback;
import com.melrovo.communicate.aidl.MsgEvent;
import com.melrovo.communicate.bean.BasicHeader;
import com.melrovo.communicate.bean.BinaryBean;
import com.melrovo.communicate.bean.BinaryFilter;
import com.melrovo.communicate.bean.MatchFilter;
import com.melrovo.communicate.dialog.MenuServerDialog;
import com.melrovo.communicate.router.service.IRouterService;
import com.melrovo.communicate.wapper.EzServiceWrapper;
import com.melrovo.communicate.wapper.GeneralWrapper;
import com.melrovo.communicate.wapper.IMsgEventListener;
import com.melrovo.communicate.wapper.IMsgHandler;
import com.melrovo.communicate.wapper.IsupServiceWrapper;
import com.melrovo.communicate.wapper.NetSdkWrapper;
import com.melrovo.log.Logger;
import com.melrovo.storage.bean.ServerParam;

import io.github.prototypez.appjoint.core.ServiceProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @desc: 消息的分发统一控制
 */
@ServiceProvider
public class RouterService implements IRouterService {

    private Logger LOGGER = Logger.getLogger("RouterService", "ROUTER");

    private Context mContext;
    /**
     * Package name and code pairs. readLocalFilter loads each package's filter list into its
     * entry, and defaultMsg scans the entries in this array order, so the first entry whose
     * filters match an unanswered event supplies that event's handle flag through getErrorCode.
     */
    private static final MatchFilter[] APPLIST = {
            new MatchFilter("com.hikvision.hikdarkeyes", 3),
            new MatchFilter("com.dmb.activity", 2)
            , new MatchFilter("com.edu.board", 4),
            new MatchFilter("com.hikvision.smarteyes", 5)
    };

    /**
     * A filter path segment equal to this text matches any single action segment in simpleMatch,
     * e.g. filter /ISAPI/Event/<ID> matches /ISAPI/Event/7.
     */
    private final String MATCH_ID = "<ID>";
    /**
     * The cookie given at register time is kept per callback and used in notifyOnData as the key
     * into filterMap and binaryFilter; the list itself drops callbacks whose process dies.
     */
    private RemoteCallbackList<IDataCallback> mRemoteCallbackList = new RemoteCallbackList<IDataCallback>() {
        @Override
        public void onCallbackDied(IDataCallback callback, Object cookie) {
            super.onCallbackDied(callback);
            LOGGER.i("callback is died :" + cookie);
        }
    };
    /**
     * Client cookie to text actions from addFilter: exact actions, patterns containing <ID>, and
     * /PRIVATE/Binary/Param/Cmd/ patterns. No code here removes entries, including unregister.
     */
    private ConcurrentHashMap<String, HashSet<String>> filterMap = new ConcurrentHashMap<>();
    /**
     * Client cookie to numeric binary command ids parsed from /PRIVATE/Binary/Cmd/ actions; for
     * binary actions checkAction consults it before filterMap.
     */
    private ConcurrentHashMap<String, HashSet<Integer>> binaryFilter = new ConcurrentHashMap<>();
    /**
     * 消息处理器
     */
    private Hashtable<String, IMsgHandler> handlerHashtable = new Hashtable<>();
    /**
     * Protocol name, as sent in the message header, to handler class; initServiceWarpper creates
     * each through its no-argument constructor and stores it under the same key in
     * handlerHashtable.
     */
    private HashMap<String, Class<? extends IMsgHandler>> initHandlerTable = new HashMap<String, Class<? extends IMsgHandler>>() {{
        put("EZSDK", EzServiceWrapper.class);
        put("EHOME", IsupServiceWrapper.class);
        put("GENERAL", GeneralWrapper.class);
        put("NETSDK", NetSdkWrapper.class);
    }};

    private MenuServerDialog menuServerDialog;

    @Override
    public void init(Context context) {
        // Stored before the wrappers are built because readLocalFilter needs it to open other
        // packages' contexts.
        mContext = context;
        initServiceWarpper();
    }

    private void initServiceWarpper() {
        for (Map.Entry<String, Class<? extends IMsgHandler>> entry : initHandlerTable.entrySet()) {
            try {
                // A class that fails to instantiate is only logged; its protocol then has no
                // handler, and route answers -2000 for it.
                IMsgHandler handler = entry.getValue().newInstance();
                // Every handler shares this one listener, which feeds notifyOnData.
                handler.setMsgEventListener(msgEventListern);
                handlerHashtable.put(entry.getKey(), handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        readLocalFilter();
    }

    private void readLocalFilter() {
        InputStream in;
        BufferedReader reader;
        Context appContext;
        String line;
        // Each listed package is read independently; a package that is not installed or has no
        // filter.txt asset throws, is logged, and the loop moves to the next one.
        for (int i = 0; i < APPLIST.length; i++) {
            reader = null;
            try {
                MatchFilter matchFilter = APPLIST[i];
                appContext = mContext.createPackageContext(matchFilter.getPackageName(),
                        Context.CONTEXT_IGNORE_SECURITY);
                LOGGER.i("create context : " + appContext);
                in = appContext.getAssets().open("filter.txt");
                reader = new BufferedReader(new InputStreamReader(in));
                // The do-while passes every line to addFilter, including the final null returned
                // at end of stream.
                do {
                    line = reader.readLine();
                    matchFilter.addFilter(line);
                } while (line != null);

                reader.close();

            } catch (Exception e) {
                e.printStackTrace();
                // Covers a failure after the reader was opened, such as a read error midway; if
                // opening the asset failed, reader is still null.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }


    }

    @Override
    public int route(MsgEvent event) {
        LOGGER.i("route msg ...");
        // Stays 0 for a null event, for message types whose handler call returns nothing, and when
        // BINARY_ALARM handling throws.
        int status = 0;
        if (event != null) {

            BasicHeader basicHeader = event.getMessageHeader();
            String msgType = basicHeader.getMsgType();
            String msgBody = event.getMsgBody();
            LOGGER.i("msg type : " + basicHeader.getMsgType());
            // Filter registration needs no protocol handler, so it is answered before the lookup;
            // the header cookie names the client and the body holds the bracketed action list read
            // by parseActions.
            if ("ADD_FILTER".equals(msgType)) {
                addFilter(basicHeader.getCookie(), event.getMsgBody());
                return 0;
            }
            // Besides the lookup, getHandler may release the competing EZSDK or EHOME handler and
            // store the EZ flag when INIT or REGISTER arrives.
            IMsgHandler handler = getHandler(basicHeader);
            LOGGER.i("protocol :" + basicHeader.getProtocol());
            if (null == handler) {
                LOGGER.e("this Handler not init yet");
                // Returned when no handler exists for the header's protocol, e.g. an unknown
                // protocol name or a wrapper that failed to construct.
                return -2000;
            }
            switch (msgType) {
                case "INIT":
                    LOGGER.i("call init");
                    // Attached again on each INIT because RELEASE below clears it.
                    handler.setMsgEventListener(msgEventListern);
                    handler.init(null, msgBody);

                    break;
                case "REGISTER":
                    handler.register(msgBody);
                    break;
                case "UNREGISTER":
                    handler.unregister();
                    break;
                case "ISAPI":
                    status = handler.sendIsapi(event.getMsgBody());
                    break;
                case "BINARY":
                    status = handler.sendBinaryString(event.getMsgBody());
                    break;
                case "BINARY_ALARM":
                    try {
                        // The body is JSON for a BinaryBean; a parse or upload failure is only
                        // logged and status stays 0.
                        status = handler.uploadBinary(JSON.parseObject(event.getMsgBody(), BinaryBean.class));
                    } catch (Exception e) {
                        LOGGER.i("error :" + e.getMessage());
                    }
                    break;
                case "RELEASE":

                    // The listener is cleared before release, so events raised during release are
                    // not routed to clients; INIT sets it again.
                    handler.setMsgEventListener(null);
                    handler.release();
                    break;
                case "REG_DIALOG":
                    // The header cookie, not the body, is passed as the dialog's actions argument.
                    showRegister(mContext, event.getMessageHeader().getCookie());
                    break;
                default:
                    LOGGER.e("msg type not handled :" + msgType);
                    break;
            }
        } else {
            LOGGER.e("msg is null");
        }

        return status;
    }

    private IMsgHandler getHandler(BasicHeader basicHeader) {
        IMsgHandler handler = handlerHashtable.get(basicHeader.getProtocol());
        // With multi-protocol support the handler is returned without releasing any other
        // protocol.
        if (SDKApi.getApi().isSupportMuilProtocol()) {//是否支持同时存在多个协议
            return handler;
        }
        LOGGER.d("protocol :" + basicHeader.getProtocol());
        // Only INIT or REGISTER for EHOME or EZSDK switches the active protocol; GENERAL, NETSDK
        // and other message types pass straight through.
        if (("INIT".equals(basicHeader.getMsgType())
                || "REGISTER".equals(basicHeader.getMsgType())) &&
                ("EHOME".equals(basicHeader.getProtocol())
                        || "EZSDK".equals(basicHeader.getProtocol()))) {
            //不支持多协议时，ez与ehome只保留一个，释放另一个协议对应的资源
            if ("EHOME".equals(basicHeader.getProtocol())) {
                // Releases the other of the two; the chosen handler's own protocol() result then
                // decides the stored EZ flag.
                handlerHashtable.get("EZSDK").release();
            } else {
                handlerHashtable.get("EHOME").release();
            }
            boolean isEz = "EZSDK".equals(handler.protocol());
            //设置ez服务器标记
            LOGGER.i("set ez status :" + isEz);
            ServerParam serverParam = Storage.getServerParam();
            // A missing stored ServerParam is replaced by a new one so the flag can still be
            // saved.
            if (serverParam == null) {
                serverParam = new ServerParam();
            }
            serverParam.setEzEnable(isEz);
            Storage.setServerParam(serverParam);
        }

        return handler;
    }


    public void trigger(String action, String cookie) {
        // Calls trigger with the same action and cookie on each created handler, in hash table
        // order.
        Iterator<Map.Entry<String, IMsgHandler>> iterator = handlerHashtable.entrySet().iterator();
        LOGGER.i("trigger :" + handlerHashtable.size());
        while (iterator.hasNext()) {
            iterator.next().getValue().trigger(action, cookie);
        }
    }

    @Override
    public void register(IDataCallback callBack, String cookie) {
        if (mRemoteCallbackList.register(callBack, cookie)) {
            LOGGER.d("register success :" + cookie);
        } else {
            LOGGER.e("register remote callback failed :" + cookie);
        }
        // Runs even when registration fails, asking every handler to trigger STATUS for the new
        // client's cookie.
        trigger("STATUS", cookie);
    }

    @Override
    public void unregister(IDataCallback callBack, String cookie) {
        // Only the callback is removed; the cookie's entries in filterMap and binaryFilter remain.
        mRemoteCallbackList.unregister(callBack);
    }

    //将监听的action加入filterMap中
    @Override
    public void addFilter(String cookie, String actions) {

        // A null cookie, or an actions string shorter than two characters, adds nothing.
        if (cookie != null) {
            String[] items = parseActions(actions);
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    HashSet<String> actionSet;
                    // The cookie's text set is created on the first item even when every item is a
                    // binary command, so checkAction then finds an empty set rather than none.
                    if (filterMap.containsKey(cookie)) {
                        actionSet = filterMap.get(cookie);
                    } else {
                        actionSet = new HashSet<>();
                        filterMap.put(cookie, actionSet);
                    }
                    String action = items[i].trim();
                    // Example: '[/ISAPI/Event/<ID>, /PRIVATE/Binary/Cmd/12&15]' stores
                    // /ISAPI/Event/<ID> as text and 12 and 15 as binary ids; binary command
                    // actions never enter the text set.
                    if (action.startsWith("/PRIVATE/Binary/Cmd/")) {
                        addBinaryFilter(cookie, action);
                    } else if (action.startsWith("/PRIVATE/Binary/Param/Cmd/")) {
                        actionSet.add(items[i].trim());
                    } else {
                        actionSet.add(items[i].trim());
                    }
                    LOGGER.i("cookie:" + cookie + " > add action : " + items[i]);
                }

            }
        }

    }

    @Override
    public void showRegister(Context mContext, String actions) {
        // The dialog is built once with the context passed first; later calls only show it again
        // with the new actions.
        if (menuServerDialog == null) {
            menuServerDialog = new MenuServerDialog(mContext, (dialog -> {

            }));
        }
        menuServerDialog.show(actions);

    }

    /**
     * 添加二进制码监听
     */
    private void addBinaryFilter(String cookie, String action) {
        LOGGER.i("add binary filter: " + cookie);
        HashSet<Integer> integerSet;
        if (binaryFilter.containsKey(cookie)) {
            integerSet = binaryFilter.get(cookie);
        } else {
            integerSet = new HashSet<>();
            binaryFilter.put(cookie, integerSet);
        }
        // 20 is the length of the /PRIVATE/Binary/Cmd/ prefix, so '/PRIVATE/Binary/Cmd/12&ab&15'
        // leaves '12&ab&15', of which 12 and 15 are kept.
        String cmd = action.substring(20);
        String[] cmds = cmd.split("&");
        if (cmds != null) {
            for (String item : cmds) {
                // Empty pieces from doubled or trailing '&' and pieces with non-digits are skipped
                // without logging.
                if (!item.isEmpty() && TextUtils.isDigitsOnly(item)) {
                    integerSet.add(Integer.valueOf(item));
                    LOGGER.d("add cmd: " + item);
                }
            }
        }
    }

    private String[] parseActions(String actions) {
        // The first and last characters are dropped whatever they are, expecting brackets: '[a,
        // b]' gives 'a' and ' b', trimmed by the caller. '[]' yields one empty item, which
        // addFilter stores as an empty action.
        if (actions != null && actions.length() > 1) {
            actions = actions.substring(1, actions.length() - 1);
            String[] items = actions.split(",");
            return items;
        }
        return null;
    }

    private IMsgEventListener msgEventListern = new IMsgEventListener() {
        @Override
        public synchronized MsgEvent onMsg(MsgEvent msgEvent) {
            return notifyOnData(msgEvent);
        }
    };

    public MsgEvent notifyOnData(MsgEvent msgEvent) {
        LOGGER.d("notifyOnData");
        MsgEvent result = null;
        try {

            // beginBroadcast must be paired with finishBroadcast, which the finally block runs
            // even if matching throws.
            int count = mRemoteCallbackList.beginBroadcast();
            LOGGER.i("notify count:" + count);
            String action = msgEvent.getAction();
            Object object;
            int matchCount = 0;
            for (int i = 0; i < count; i++) {
                // Failures of one client, such as a dead binder, are caught per callback so the
                // remaining clients still get the event.
                try {
                    // This is the cookie supplied to register; a callback registered with a null
                    // cookie never receives events.
                    object = mRemoteCallbackList.getBroadcastCookie(i);
                    if (object != null) {
                        String matchAction = checkAction(object, action);
                        if (matchAction != null) {
                            LOGGER.i("message is match > " + object);
                            // The shared header is overwritten for each matching receiver, so each
                            // one sees the filter it registered (for example "/ISAPI/Event/<ID>"),
                            // not the raw action; every receiver is matched against the raw action.
                            msgEvent.getMessageHeader().setAction(matchAction);
                            matchCount++;
                            // Every matching client is still called after a reply has been found.
                            MsgEvent response = mRemoteCallbackList.getBroadcastItem(i).onData(msgEvent);
                            //如果有其他接收者match相同，则使用第一个非null的返回值
                            if (response != null && result == null) {
                                result = response;
                            }
                        }
                    } else {
                        LOGGER.e("cookie callback not found  :" + object);
                    }

                } catch (Exception e) {
                    LOGGER.e("Error :" + e.getMessage());
                }
            }
            if (matchCount == 0) {
                LOGGER.i("no one match : " + msgEvent.getAction());
            }
        } catch (Exception e) {
            LOGGER.e("notify exception :" + e.getMessage());
        } finally {
            mRemoteCallbackList.finishBroadcast();
        }

        // With no reply from any client, the event itself comes back carrying a handle flag from
        // defaultMsg.
        if (result == null) {
            LOGGER.i("default response :" + msgEvent.getAction());
            return defaultMsg(msgEvent);
        }
        LOGGER.i("get response :" + msgEvent.getAction());
        return result;
    }

    /**
     * 无消息回应的处理逻辑，默认不在版本过滤名单
     */
    public MsgEvent defaultMsg(MsgEvent msgEvent) {
        // 1 is the flag when no loaded app filter matches; otherwise the first APPLIST entry, in
        // array order, with a match supplies its getErrorCode value.
        int handleFlag = 1;
        int binaryCmd = getBinaryCmd(msgEvent.getAction());//只接收二进制报警处理
        try {

            for (int i = 0; i < APPLIST.length; i++) {
                MatchFilter matchFilter = APPLIST[i];
                // Binary actions are checked only against each entry's binary command set, text
                // actions only against its text filters.
                if (binaryCmd > 0) {
                    if (APPLIST[i].getBinaryFilter().contains(binaryCmd)) {
                        handleFlag = matchFilter.getErrorCode();
                        // The throw leaves both loops at the first hit; the catch ignores it and
                        // finally writes the flag on every path, so any other exception also ends
                        // the search with the flag found so far.
                        throw new UnsupportedOperationException("");
                    }
                } else {
                    ArrayList<String> filters = matchFilter.getFilters();
                    for (int j = 0; j < filters.size(); j++) {
                        if (simpleMatch(filters.get(j), msgEvent.getAction())) {
                            //消息命中有对应的app需要处理，这里不拦截
                            handleFlag = matchFilter.getErrorCode();
                            throw new UnsupportedOperationException("");
                        }
                    }
                }
            }
        } catch (Exception e) {
            //命中后通过异常跳出循环
        } finally {
            LOGGER.d("set handle flag :" + handleFlag);
            msgEvent.getMessageHeader().setHandleFlag(handleFlag);
        }
        return msgEvent;
    }

    private int getBinaryCmd(String action) {
        // Returns the number after the 20-character prefix only when the rest is all digits:
        // /PRIVATE/Binary/Cmd/12 gives 12, /PRIVATE/Binary/Cmd/12&15 gives -1. Callers test for a
        // value above 0, so an id of 0 is treated like a non-binary action.
        if (action != null && action.startsWith("/PRIVATE/Binary/Cmd/")) {
            String cmd = action.substring(20);
            if (TextUtils.isDigitsOnly(cmd)) {
                return Integer.valueOf(cmd);
            }
        }
        return -1;
    }

    //对action进行匹配,action参数为msg中的完整action参数
    private String checkAction(Object cookie, String action) {
        String result = null;

        // Status actions go to every callback that has a cookie, whatever its filters.
        if ("ACTION_STATUS".equals(action)) {
            return action;
        }
        int cmd = getBinaryCmd(action);
        // For a binary command, a cookie with no binary set gets nothing, while a set lacking this
        // id still lets the text filters below try.
        if (cmd > 0) {
            //如果包含cmd的监听，则直接返回匹配的action(当原action中不包含{}的相关参数才能使用该方法)
            HashSet<Integer> cmds = binaryFilter.get(cookie);
            if (cmds == null) {
                LOGGER.d("binary not found....");
                return null;
            }
            if (cmds.contains(cmd)) {
                return action;
            }
        }
        HashSet<String> filters = filterMap.get(cookie);
        if (filters != null) {
            // An exact hit returns the action itself; the pattern loop instead returns the filter
            // that matched, which notifyOnData writes into the header.
            if (filters.contains(action)) {
                return action;
            }
            LOGGER.e("start smart match :" + cookie);
            // HashSet order is unspecified, so when several patterns match, which one is returned
            // is not fixed.
            for (String filter : filters) {
                if (filter != null) {
                    if (filter.startsWith("/PRIVATE/Binary/Param/Cmd/")) {
                        if (BinaryFilter.binaryParamMatch(filter, action)) {
                            return filter;
                        }
                    } else {
                        if (simpleMatch(filter, action)) {
                            return filter;
                        }
                    }
                }
            }
            return null;
        } else {
            LOGGER.e("not found this cookie :" + cookie);
        }
        return result;
    }

    /**
     * 对url进行统一拆分匹配
     */
    private boolean simpleMatch(String filter, String action) {

        // Query actions: both sides must contain '?', split into the same number of parts, and
        // match part by part recursively; filter /a?<ID> matches /a?x=1 because 'x=1' against
        // '<ID>' is one segment each. An action with '?' never matches a filter without one.
        if (action.contains("?")) {
            if (filter.contains("?")) {
                String[] filterItems = filter.split("[?]");
                String[] actionItems = action.split("[?]");
                if (filterItems.length != actionItems.length) {
                    return false;
                } else {
                    for (int i = 0; i < filterItems.length; i++) {
                        if (!simpleMatch(filterItems[i], actionItems[i])) {
                            return false;
                        }
                    }
                }
            } else {
                return false;
            }
        } else {
            // Path actions: segment counts must be equal and each filter segment must equal the
            // action's or be <ID>. String.split drops trailing empty strings, so /a/ and /a both
            // split to ['', 'a'] and match each other.
            String[] actionItems = action.split("/");
            String[] filterItems = filter.split("/");
            if (actionItems.length != filterItems.length) {
                return false;
            }
            for (int i = 0; i < filterItems.length; i++) {
                if (!actionItems[i].equals(filterItems[i])) {
                    if (!MATCH_ID.equals(filterItems[i])) {//针对<ID>的智能匹配
                        return false;
                    }
                }
            }

        }
        return true;
    }

    private boolean smartMatch(char[] filter, int fOffset, char[] action, int aOffset, boolean isEnd) {

        while (fOffset < filter.length && fOffset < filter.length) {
            if (aOffset >= action.length) {
                return false;
            }
            if (action[aOffset] != filter[fOffset]) {
                if (MATCH_ID.charAt(0) == filter[fOffset]) {
                    if (smartMatch(MATCH_ID.toCharArray(), 1, filter, fOffset + 1, false)) {
                        fOffset += MATCH_ID.length();
                        LOGGER.d("smart match success");
                        while (aOffset < action.length) {
                            if (action[aOffset] == '/' || action[aOffset] == '?') {
                                LOGGER.d("inChar   " + String.copyValueOf(action, aOffset, action.length - aOffset));
                                LOGGER.d("match   " + String.copyValueOf(filter, fOffset, filter.length - fOffset));
                                break;
                            }
                            aOffset++;
                        }
                    } else {
                        LOGGER.d("smart match failed");
                        return false;
                    }
                } else {

                    return false;
                }
            }

            fOffset++;
            aOffset++;
        }
        LOGGER.d("in offset  :" + aOffset + " match:" + fOffset);
        if (isEnd) {
            return action.length == aOffset && filter.length == fOffset;
        }
        return true;
    }

}
