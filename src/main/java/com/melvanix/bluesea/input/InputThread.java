/*
 * Runs a background thread that reads packets from a ConnectionState one at a time and turns each
 * into a ServerMessage delivered through GameConnection.dispatchEvent. dispatchPacket switches on
 * the packet code. Many codes are forwarded with their payload unchanged under a new event code,
 * and the rest go to a handler that unpacks the numbers and strings of an EventListResponse, or
 * another response type, into an Object array. Many handlers pick their parser and payload shape
 * from GameClient.state.gameType, which handleJoinTable fills in when it is still empty; while it
 * is null those handlers throw, and the exception is printed and dropped. Some codes send no event
 * and only update shared static state in AppConfig or GameClient.state, such as the session id,
 * money, table seats, SMS settings and purchase amounts. The loop stops when quit is set, either
 * by requestQuit or by a null packet, which also clears the queue's running flag.
 */
package com.melvanix.bluesea.input;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.model.SmsConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.gambling.Participant;
import com.melvanix.bluesea.gambling.PokerPlayer;
import com.melvanix.bluesea.gambling.RoundDetails;
import com.melvanix.bluesea.gambling.RoundResult;
import com.melvanix.bluesea.gambling.VectorUtil;
import com.melvanix.bluesea.model.Channel;
import com.melvanix.bluesea.model.Item;
import com.melvanix.bluesea.model.ItemQueues;
import com.melvanix.bluesea.model.KeyValue;
import com.melvanix.bluesea.model.Message2;
import com.melvanix.bluesea.model.ExchangeRate;
import com.melvanix.bluesea.model.ProfileInfo;
import com.melvanix.bluesea.model.ResponseParser;
import com.melvanix.bluesea.model.StatusInfo;
import com.melvanix.bluesea.model.TableSeats;
import com.melvanix.bluesea.object.PokerEndgame;
import com.melvanix.bluesea.parceableobject.AvatarInfo;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.JoinTableResponse;
import com.melvanix.bluesea.response.ListResponse;
import com.melvanix.bluesea.response.LoginResponse;
import com.melvanix.bluesea.response.PlayerRoundResponse;
import com.melvanix.bluesea.response.PokerPlayerResponse;
import com.melvanix.bluesea.response.ResultPacket;
import com.melvanix.bluesea.response.RoundData;
import com.melvanix.bluesea.response.SearchResponse;
import com.melvanix.bluesea.response.TextResponse;
import com.melvanix.bluesea.response.UserInfo;
import com.melvanix.bluesea.util.Logger;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A Thread subclass whose constructor starts it at once, so creating an instance is enough to
 * begin reading; calling start again on it would throw IllegalThreadStateException.
 */
public class InputThread extends Thread
{
    /**
     * Receives every ServerMessage this thread produces, through sendMessage; dispatchEvent is
     * called on the reader thread, not on the thread that created this object.
     */
    private GameConnection handler;

    /**
     * Source of packets; when readPacket yields null, dispatchPacket ends the loop and also sets
     * this object's running flag to false.
     */
    private ConnectionState queue;

    /**
     * Stop flag checked at the top of each loop pass. It is volatile so a write from requestQuit
     * on another thread is seen by the reader thread, which also sets it itself when it gets a
     * null packet.
     */
    public volatile boolean quit;
    
    /**
     * Both fields are assigned before start() so the new thread, which may enter run at once, sees
     * them; Thread.start makes earlier writes visible to the started thread. The log line runs
     * after the thread is already live.
     */
    public InputThread (ConnectionState queue, GameConnection handler)
    {
        quit = false;
        this.queue = queue;
        this.handler = handler;
        start();
        Logger.info("------ Started input thread");
    }
    
    @Override
    public void run ()
    {
        // Each pass reads one packet, dispatches it, then pauses 60 ms, so at most about 16
        // packets per second are handled (1000 / 60, less read and dispatch time). Any exception,
        // including an interrupt during the sleep, is swallowed and the loop goes on. quit is only
        // checked here, so a packet already read is always dispatched before the loop ends.
        while (!quit) {
            Thread.yield();
            try {
                dispatchPacket(queue.readPacket());
                Thread.sleep(60);
            } catch (Exception ex) {
            }
        }
    }
    
    /**
     * Only sets the flag; the thread exits after it finishes the current pass, once readPacket has
     * returned and the 60 ms sleep is over.
     */
    public void requestQuit()
    {
        quit = true;
    }
    
    /**
     * Every handler ends here. The call is made on the reader thread, and the next packet is not
     * read until it returns.
     */
    public void sendMessage(ServerMessage message)
    {
        handler.dispatchEvent(message);
    }
    
    /**
     * Packet 68: the ResultPacket's result, cast to int, becomes event 24. A payload of another
     * type throws ClassCastException, which is printed here, and nothing is sent.
     */
    private void handleCardSubmit(Object obj)
    {
        try{
            ResultPacket packet = (ResultPacket) obj;
            sendMessage(new ServerMessage(24, new Object[] { new Integer((int)packet.getResult()) }));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Packet 16: strings[0] is the description, and numbers[0] equal to 1 means success; any other
     * number, such as 0 or 2, gives false. The third StatusInfo field is left empty, unlike in
     * handleTwoStrings, and the result goes out as event 311.
     */
    private void handleCardSubmitAlt(Object obj)
    {
        try{
            EventListResponse response = (EventListResponse) obj;
            Vector numbers = response.getNumbers();
            Vector strings = response.getStrings();
            String description = (String) strings.elementAt(0);
            boolean success = ((Long) numbers.elementAt(0)).intValue() == 1;
            StatusInfo info = new StatusInfo(success, description, "");
            sendMessage(new ServerMessage(311, new Object[] { info }));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Packet 17: the same status shape as handleCardSubmitAlt, but with two strings. strings[0]
     * fills StatusInfo's third argument and strings[1] is the description, sent as event 32. Fewer
     * than two strings, or no number, throws ArrayIndexOutOfBoundsException, which is printed
     * here.
     */
    private void handleTwoStrings(Object obj)
    {
        try{
            EventListResponse response = (EventListResponse) obj;
            Vector numbers = response.getNumbers();
            Vector strings = response.getStrings();
            
            String quoted = (String) strings.elementAt(0);
            String description = (String) strings.elementAt(1);
            boolean success = ((Long) numbers.elementAt(0)).intValue() == 1;
            StatusInfo info = new StatusInfo(success, description, quoted);
            sendMessage(new ServerMessage(32, new Object[] { info }));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }   
    }
    
    /**
     * Packet 15: forwards the first two strings in order as event 30; any extra strings are
     * ignored.
     */
    private void handleTwoStrings30(Object obj)
    {
        try{
            EventListResponse response = (EventListResponse) obj;
            Vector strings = response.getStrings();
            String first = (String) strings.elementAt(0);
            String second = (String) strings.elementAt(1);
            sendMessage(new ServerMessage(30, new Object[] { first, second }));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Packet 30: turns each UserInfo of the list into an Item and queues it, then reorders the
     * queues and sends them as event 31.
     */
    private void handleCardList(Object obj)
    {
        try{
            ListResponse response = (ListResponse) obj;
            Vector list = response.getItems();
            ItemQueues queues = new ItemQueues ();

            for(int i = 0; i < list.size(); i++) {
                Item item;
                UserInfo entry = (UserInfo) list.elementAt(i);
                int priority = entry.getPriority();
                int groupPos = entry.getMarker();
                int count = entry.getFlagValue();
                // A flag value of -1 means the entry carries no display data; any other value
                // copies the display text, sort order and level.
                boolean hasValue = count != -1;
                item = new Item();

                if(hasValue)
                {
                    String displayText = entry.getDisplayText();
                    String caption = MoneyFormatter.formatText(displayText);
                    item.displayText = displayText;
                    item.sortOrder = entry.getSortOrder();
                    item.level = entry.getLevel();
                }
                item.setContent(entry.getContent());
                item.setGroupKey(entry.getGroupKey());
                item.setHidden(entry.isHidden());
                // A positive flag forces the item hidden and records it as the minimum count,
                // overriding isHidden. Example: flag -1 keeps the entry's own hidden state and no
                // display text; flag 0 copies the display data but keeps the entry's hidden state;
                // flag 3 copies the display data, hides the item and sets a min count of 3.
                if(count > 0) {
                    item.setHidden(true);
                    item.setMinCount(count);
                }
                item.setTooltip(entry.getTooltip());
                item.setPriority(entry.getPriority());
                item.summary = entry.getSummary();

                queues.enqueue(item);
            }

            // reorderAll runs once, after the loop, so every item is queued before any reordering
            // takes place.
            queues.reorderAll();

            sendMessage(new ServerMessage(31, new Object[] { queues }));            
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Packet 263: ResponseParser.parseArray builds the whole argument array, which is sent under
     * the same code, 263.
     */
    private void handleArrayReply(Object obj)
    {
        try{
            Object [] result = ResponseParser.parseArray(obj);
            sendMessage(new ServerMessage(263, result));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Packet 98: not wrapped in try, so a wrong payload type or an empty numbers vector throws to
     * dispatchPacket, which prints it. The boolean is true only for a first number of exactly 1,
     * and the string vector is forwarded whole.
     */
    private void handleBoolLong(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        Vector numbers = response.getNumbers();
        Vector strings = response.getStrings();
        boolean success = ((Long) numbers.elementAt(0)).longValue() == 1;
        sendMessage(new ServerMessage(1801, new Object[] { Boolean.valueOf(success), strings }));
    }
    
    /**
     * Packet 99: forwards the numbers and strings vectors unchanged as event 1802; handleList1803
     * does the same for packet 97 under event 1803.
     */
    private void handleList1802(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        Vector v2 = response.getNumbers();
        Vector messages = response.getStrings();
        sendMessage(new ServerMessage(1802, new Object[] { v2, messages }));
    }
    
    private void handleList1803(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        Vector v2 = response.getNumbers();
        Vector messages = response.getStrings();
        sendMessage(new ServerMessage(1803, new Object[] { v2, messages }));
    }
    
    /**
     * Packet 36: the result, cast to int, goes out as event 402.
     */
    private void handleIntNotify(Object obj)
    {
        try{
            int value;
            ResultPacket packet = (ResultPacket) obj;
            value = (int) packet.getResult();
            sendMessage(new ServerMessage(402, new Object[] { new Integer(value) }));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }   
    }
    
    /**
     * Packet 70: numbers[0] is read first for every game, then GameClient.state.gameType selects
     * the event code and payload. Example: gameType "lieng" with strings ["x"] and numbers [5]
     * sends event 1701 with ["x", 5]; "bacaychuong" needs two numbers and sends both as event 70;
     * a type in none of the lists sends nothing. A null gameType throws NullPointerException,
     * which is printed here.
     */
    private void handleLongReply(Object obj)
    {
        try{
            EventListResponse response = (EventListResponse) obj;
            Vector strings = response.getStrings();
            Vector numbers = response.getNumbers();

            long l1 = ((Long) numbers.elementAt(0)).longValue();
            if(GameClient.state.gameType.equals("phom") || GameClient.state.gameType.equals("caothuphom") || GameClient.state.gameType.equals("chan"))
            {
                sendMessage(new ServerMessage(161, new Object[] { new Long(l1) }));
            }
            else if(GameClient.state.gameType.equals("bacay") || GameClient.state.gameType.equals("lieng") || GameClient.state.gameType.equals("lieng9p") || GameClient.state.gameType.equals("caothulieng") || GameClient.state.gameType.equals("caothubacay"))
            {
                String s2 = (String) strings.elementAt(0);
                sendMessage(new ServerMessage(1701, new Object[] { s2, new Long(l1) }));
            }
            else if(GameClient.state.gameType.equals("bacaychuong"))
                sendMessage(new ServerMessage(70, new Object[] { (Long) numbers.elementAt(0), (Long) numbers.elementAt(1) }));
            else if(GameClient.state.gameType.equals("trieuphu"))
                sendMessage(new ServerMessage(1703, new Object[] { new Long(l1) }));
            else if(GameClient.state.gameType.equals("tienlenmb") || GameClient.state.gameType.equals("tienlenmn") || GameClient.state.gameType.equals("solotienlenmn") || GameClient.state.gameType.equals("caothutienlenmn") || GameClient.state.gameType.equals("tienlenmndc") || GameClient.state.gameType.equals("solotienlenmndc") || GameClient.state.gameType.equals("bing") || GameClient.state.gameType.equals("sam") || GameClient.state.gameType.equals("solosam") || GameClient.state.gameType.equals("caothubing"))
                sendMessage(new ServerMessage(1706, new Object[] { new Long(l1) }));
            else{
                // bacaynew reuses event 70, but with a single number where bacaychuong sends two.
                if(GameClient.state.gameType.equals("bacaynew"))
                    sendMessage(new ServerMessage(70, new Object[] { new Long(l1) }));
                }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        
    }                
    
    /**
     * Packet 51: the cast and the logging sit outside the try, so a payload that is not a
     * JoinTableResponse fails up in dispatchPacket.
     */
    private void handleJoinTable(Object obj)
    {
        JoinTableResponse response = (JoinTableResponse) obj;                  
        System.out.println("-------joinTableReceive|>>>>>>> " + response);

        // gameType is only filled when it is empty, so a join reply never replaces a type already
        // set, and every later gameType-based handler depends on this value. If the response's
        // type is also null, the first equals below throws inside the try and is printed.
        if(GameClient.state.gameType == null || GameClient.state.gameType.equals(""))
            GameClient.state.gameType = response.getGameType();
        
        System.out.println("MY POS = " + response.getMyPosition());
        try{
            // Each game family has its own join parser, but all of them send event 5; a type that
            // matches no branch sends nothing.
            if(GameClient.state.gameType.equals("phom") || GameClient.state.gameType.equals("caothuphom"))
            {
                Object[] result = ResponseParser.parsePhomJoin(obj);
                sendMessage(new ServerMessage(5, result));
            }
            else if(GameClient.state.gameType.equals("chan"))
            {
                Object[] result = ResponseParser.parseChanJoin(obj);
                sendMessage(new ServerMessage(5, result));
            }
            else if(GameClient.state.gameType.equals("xocdia0") || GameClient.state.gameType.equals("xocdia") || GameClient.state.gameType.equals("xocdia2") || GameClient.state.gameType.equals("xocdia1") || GameClient.state.gameType.equals("xocdia3"))
            {
                Object[] result = ResponseParser.parseXocDiaJoin(obj);
                sendMessage(new ServerMessage(5, result));
            }
            else if(GameClient.state.gameType.equals("poker") || GameClient.state.gameType.equals("poker0") || GameClient.state.gameType.equals("poker2") || GameClient.state.gameType.equals("poker1") || GameClient.state.gameType.equals("poker3"))
            {
                Object[] result = ResponseParser.parsePokerJoin(obj);
                sendMessage(new ServerMessage(5, result));
            }
            else if(GameClient.state.gameType.equals("bacay") || GameClient.state.gameType.equals("bacaynew") || GameClient.state.gameType.equals("bacaychuong") || GameClient.state.gameType.equals("caothubacay"))
            {
                Object[] result = ResponseParser.parseBaCayJoin(obj);
                sendMessage(new ServerMessage(5, result));
            }
            else if(GameClient.state.gameType.equals("trieuphu"))
            {
                Object[] result = ResponseParser.parseTrieuPhuJoin(obj);
                sendMessage(new ServerMessage(5, result));
            }
            else if(GameClient.state.gameType.equals("tienlenmb") || GameClient.state.gameType.equals("tienlenmn") || GameClient.state.gameType.equals("solotienlenmn") || GameClient.state.gameType.equals("caothutienlenmn") || GameClient.state.gameType.equals("tienlenmndc") || GameClient.state.gameType.equals("solotienlenmndc") || GameClient.state.gameType.equals("sam") || GameClient.state.gameType.equals("solosam"))
            {
                Object[] result = ResponseParser.parseTienLenJoin(obj);
                sendMessage(new ServerMessage(5, result));
            }
            else if(GameClient.state.gameType.equals("bing") || GameClient.state.gameType.equals("caothubing"))
            {
                // bing and caothubing use the tienlen join parser as well; only the branch is
                // separate.
                Object[] result = ResponseParser.parseTienLenJoin(obj);
                sendMessage(new ServerMessage(5, result));
            }
            else if(GameClient.state.gameType.equals("lieng") || GameClient.state.gameType.equals("lieng9p") || GameClient.state.gameType.equals("caothulieng"))
            {
                Object [] result = ResponseParser.parseLiengJoin(obj);
                sendMessage(new ServerMessage(5, result));
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    private void handleCreateView(Object obj)
    {
        try{
            EventListResponse response = (EventListResponse) obj;
            Vector strings = response.getStrings();
            String mainText = (String) strings.elementAt(0);
            String detailText = (String) strings.elementAt(1);
            KeyValue keyValue = new KeyValue(mainText, detailText);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }              
    
    /**
     * The first number is narrowed to int. A payload of another type throws, the exception
     * reaches dispatchPacket's catch, and nothing is sent.
     */
    private void handleFriendLookup(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        Vector strings = response.getStrings();
        Vector numbers = response.getNumbers();
        Object result[] = new Object[2];
        result[0] = (String) strings.elementAt(0);
        result[1] = ((Long) numbers.elementAt(0)).intValue();
        sendMessage(new ServerMessage(503, result));
    }   
    
    /**
     * Packet 501: prints strings[0], then forwards it alone as event 501.
     */
    private void handleUserName(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        Vector strings = response.getStrings();
        String s2 = (String) strings.elementAt(0);
        Object result[] = new Object[1];
        result[0] = s2;
        System.out.println("US="+s2);
        sendMessage(new ServerMessage(501, result));
    }

    /**
     * Packet 504: sends the strings and numbers vectors as a two-element array for event 504.
     */
    private void handleIpInfo(Object obj)
    {
    	EventListResponse response = (EventListResponse) obj;
        Vector strings = response.getStrings();
        Vector numbers = response.getNumbers();
        Object result[] = new Object[2];
        result[0] = strings;
        result[1] = numbers;
        System.out.println("ARGS IP="+result.length);
        sendMessage(new ServerMessage(504, (Object[])result));
    }    
    
    /**
     * Packet 91: numbers[0] and numbers[1] are narrowed to int. The second one, times 1000,
     * becomes GameClient.state.quickModeTime, and quick mode is switched on before event 910 goes
     * out, so listeners of 910 already see the new state. Example: numbers [1000, 15] set
     * quickModeTime to 15000. The product is int arithmetic, so a second number above 2147483
     * overflows.
     */
    private void handleTimeSync(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        int serverTime = ((Long) response.getNumbers().get(0)).intValue();
        int s2 = ((Long) response.getNumbers().get(1)).intValue();
        Object result[] = new Object[2];
        result[0] = serverTime;
        result[1] = s2;
        GameClient.state.quickModeTime = s2*1000;
        GameClient.state.quickMode = true;
        sendMessage(new ServerMessage(910, result));
    }
    
    /**
     * Packet 83: builds one Channel named by the response, fills it with one Item per user, and
     * sends it with the total count, as text, as event 83.
     */
    private void handleSearchFriend(Object obj)
    {
        System.out.println("INPUT THREAD SEARCH FRIEND");
        try
        {
            SearchResponse response0 = (SearchResponse) obj;
            Vector vector = new Vector();
            SearchResponse searchResponse = (SearchResponse) obj;
            String channelStr = searchResponse.getChannelName();
            Channel channel = new Channel(channelStr);
            Vector userList = searchResponse.getUsers();
            String total = (new StringBuilder()).append(searchResponse.getTotal()).toString();
            for(int i = 0; i < userList.size(); i++)
            {
                UserInfo userInfo = (UserInfo) userList.elementAt(i);
                Item item = new Item();
                item.setExtraNote(userInfo.getExtraNote());
                item.setContent(userInfo.getContent());
                item.setSubLabel(userInfo.getSubLabel());
                item.setIconName(userInfo.getIconName());
                item.setGroupName(userInfo.getGroupName());
                int count = userInfo.getPriority();
                item.setTag(userInfo.getTag());
                item.setGroupKey(userInfo.getGroupKey());
                item.weight = userInfo.getWeight();
                item.setTooltip(userInfo.getTooltip());
                item.setPriority(count);
                int flag = userInfo.getFlagValue();
                // Only a flag value of exactly 1 hides the item; other values leave it as Item's
                // default.
                if(flag == 1)
                    item.setHidden(true);
                // A sort order of -1 marks an entry without display data. Otherwise the raw
                // display text and its MoneyFormatter form are both kept, as displayText and
                // caption.
                if(userInfo.getSortOrder() != -1)
                {
                    String btnName = userInfo.getDisplayText();
                    String newBtnName = MoneyFormatter.formatText(btnName);
                    item.displayText = btnName;
                    item.caption = newBtnName;
                    item.subtitle = userInfo.getSubtitle();
                    item.level = userInfo.getLevel();
                    item.footer = userInfo.getFooter();
                    item.sortOrder = userInfo.getSortOrder();
                    item.setGroupKey(userInfo.getGroupKey());
                }
                channel.members.addElement(item);
                // The channel is added on the first user only, so the vector holds it once when
                // there are users and stays empty when the list is empty; the total is still sent.
                if(i == 0)
                    vector.addElement(channel);
            }
            sendMessage(new ServerMessage(83, new Object[] { vector, total }));
        }
        catch(Exception exception3)
        {
            exception3.printStackTrace();
        }
    }
    
    /**
     * Packet 45: builds Items the same way as handleSearchFriend, copies extra numeric fields into
     * item slots, and sends the result as event 22.
     */
    private void handleTopUsers(Object obj)
    {
        try
        {
            SearchResponse response0 = (SearchResponse) obj;
            System.out.println("------Top User: " + response0);
            Vector vector = new Vector();
            SearchResponse searchResponse0 = (SearchResponse) obj;
            String strChannel = searchResponse0.getChannelName();
            Channel channel = new Channel(strChannel);
            Vector userList = searchResponse0.getUsers();
            String total = (new StringBuilder()).append(searchResponse0.getTotal()).toString();
            for(int i = 0; i < userList.size(); i++)
            {
                UserInfo userInfo = (UserInfo) userList.elementAt(i);
                Item item = new Item();
                item.setExtraNote(userInfo.getExtraNote());
                item.setContent(userInfo.getContent());
                item.setSubLabel(userInfo.getSubLabel());
                item.setIconName(userInfo.getIconName());
                item.setGroupName(userInfo.getGroupName());
                int count = userInfo.getPriority();
                item.setTag(userInfo.getTag());
                item.weight = userInfo.getWeight();
                item.setTooltip(userInfo.getTooltip());
                item.summary = userInfo.getSummary();
                item.setGroupKey(userInfo.getGroupKey());
                item.setPriority(count);
                item.setGroupKey(userInfo.getWeight());
                // These fields land in slots with other names: coins into timestamp, account type
                // into max count, rank into row index, chips into column index, marker into tier
                // index. Readers of event 22 must look in these slots.
                item.setTimestamp(userInfo.getCoins());
                item.setMaxCount(userInfo.getAccountType());
                item.setRowIndex(userInfo.getRank());
                item.setColumnIndex(userInfo.getChips());
                item.setTierIndex(userInfo.getMarker());
                int flag = userInfo.getFlagValue();
                if(flag == 1)
                    item.setHidden(true);
                if(userInfo.getSortOrder() != -1)
                {
                    String btnName = userInfo.getDisplayText();
                    String newBtnName = MoneyFormatter.formatText(btnName);
                    item.displayText = btnName;
                    item.caption = newBtnName;
                    item.subtitle = userInfo.getSubtitle();
                    item.level = userInfo.getLevel();
                    item.footer = userInfo.getFooter();
                    item.sortOrder = userInfo.getSortOrder();
                }
                channel.members.addElement(item);
                // As in handleSearchFriend, an empty user list sends an empty vector.
                if(i == 0)
                    vector.addElement(channel);
            }
            sendMessage(new ServerMessage(22, new Object[] { vector, total }));
        }
        catch(Exception exception3)
        {
            exception3.printStackTrace();
        }
    }
    
    /**
     * Packet 63998: strings[0] is forwarded without a cast, so any element type passes; an empty
     * strings vector throws to dispatchPacket.
     */
    private void handleSingleReply(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        Vector strings = response.getStrings();
        Object s2 = strings.get(0);
        Object result[] = new Object[1];
        result[0] = s2;
        sendMessage(new ServerMessage(63998, result));
    }              
    
    /**
     * Packet 511: the raw strings and numbers vectors, as event 511.
     */
    private void handleSearchReply(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        Vector strings = response.getStrings();
        Vector numbers = response.getNumbers();
        Object result[] = new Object[2];
        result[0] = strings;
        result[1] = numbers;
        sendMessage(new ServerMessage(511, result));
    }   
    
    /**
     * Packet 500: builds a PokerPlayer from the response and sends it alone as event 500. Each int
     * flag counts as true only when it is exactly 1.
     */
    private void handlePokerPlayer(Object obj)
    {
        PokerPlayerResponse response = (PokerPlayerResponse) obj;
        boolean bool = response.getTurnFlag() == 1 ? true : false;
        PokerPlayer pokerPlayer = new PokerPlayer(response.getName(), response.getId(), "", response.getChips(), response.isDealer() == 1 ? true : false, response.isReady() == 1 ? true : false, bool);
        
        pokerPlayer.title = response.getTitle();
        // the seat shows the title as the name and the score as the stack
        pokerPlayer.message = response.getTitle();
        pokerPlayer.money = response.getScore();
        int avatarId = response.getAvatarId();
        Vector avatarVec = response.getAvatarIds();
        // Avatar ids are copied into a new ArrayList; each element must be an Integer, or the cast
        // throws and dispatchPacket prints it.
        ArrayList<Integer> aList = new ArrayList<Integer>();
        for(int i=0; i < avatarVec.size(); i++)
        {
            aList.add((Integer)avatarVec.get(i));
        }
        pokerPlayer.avatar = new AvatarInfo(avatarId, aList);
        pokerPlayer.level = response.getLevel();
        // the seat the player is known by (stickers, his info), as chips
        pokerPlayer.serverPos = response.getChips();
        pokerPlayer.score = response.getScore();
        pokerPlayer.avatarId = response.getAvatarId();
        pokerPlayer.cardCount = response.getCards();
        pokerPlayer.state = response.getStatus();
        Object result[] = new Object[1];
        result[0] = pokerPlayer;
        sendMessage(new ServerMessage(500, result));
    }   
    
    /**
     * Packet 502: the same shape as handleFriendLookup, strings[0] plus numbers[0] narrowed to
     * int, under event 502.
     */
    private void handleUserLookup(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        Vector strings = response.getStrings();
        Vector numbers = response.getNumbers();
        Object result[] = new Object[2];
        result[0] = (String) strings.elementAt(0);
        result[1] = ((Long) numbers.elementAt(0)).intValue();
        sendMessage(new ServerMessage(502, result));
    }            
    
    /**
     * Packet 2400: only stores the formatted result in AppConfig.moneyText; no event is sent for
     * it.
     */
    private void handleDecodedId(Object obj)
    {
        try
        {
            ResultPacket response = (ResultPacket) obj;
            String s2 = MoneyFormatter.format(response.getResult());
            AppConfig.moneyText = s2;
        }
        catch(Exception exception3)
        {
            exception3.printStackTrace();
        }
    }
    
    /**
     * Packet 210: builds a Participant from the name, the count, a status that is true only when
     * it equals 1, and optional round details. With no RoundData the round stays null, and the
     * participant is still sent as event 1704.
     */
    public void handleBankInfo1704(Object obj)
    {
        try
        {
            PlayerRoundResponse response0 = (PlayerRoundResponse) obj;
            String s2 = response0.getName();
            int i = response0.getCount();
            boolean flag = response0.getStatus() == 1;
            RoundDetails round = null;
            RoundData data = response0.getRoundData();
            if(data != null)
            {
                EventListResponse detail = data.getDetails();
                Vector vector = detail.getNumbers();
                Vector vector1 = detail.getStrings();
                // The array is sized by the count of numbers, and each string is placed at its
                // slot minus one. Example: numbers [2, 1] with strings ["b", "a"] gives ["a",
                // "b"]. A slot of 0 or above the count throws, and nothing is sent; a repeated
                // slot overwrites, leaving another entry null.
                String result[] = new String[vector.size()]; 
                // numbers hold the 1-based slot of each string
                for(int j = 0; j < result.length; j++)
                    result[((Long) vector.elementAt(j)).intValue()-1] = (String) vector1.elementAt(j);
                int k = data.getRoundId();
                String s3 = data.getRoundName();
                round = new RoundDetails(k, s3, result);
            }
            Participant participant = new Participant(s2, i, flag, round);
            sendMessage(new ServerMessage(1704, new Object[] { participant }));
        }
        catch(Exception exception3)
        {
            exception3.printStackTrace();
        }
    }
    
    /**
     * Packet 514: forwards only the numbers vector as event 514; handleCodeReply does the same for
     * packet 512 under event 512.
     */
    private void handleStatusReply(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        Vector numbers = response.getNumbers();
        Object result[] = new Object[1];
        result[0] = numbers;
        sendMessage(new ServerMessage(514, result));
    }              
    
    /**
     * Packet 513: numbers[0] is the table id and is taken off the vector before the rest is
     * grouped. The result array is [entries, table id].
     */
    private void handleEndgameList(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        Vector numbers = response.getNumbers();
        long tableId = (Long) numbers.elementAt(0);
        // remove(0) shifts the vector returned by getNumbers, so the loop below indexes from 0
        // with no offset.
        numbers.remove(0);

        Vector gameVec = new Vector();
        Object result[] = new Object[2];
        // remaining numbers come in groups of four per endgame entry
        for(int i = 0; i<numbers.size()/4;i++)
        {
            // Example: numbers [7, a, b, c, d, e, f, g, h, x] leave nine values after 7 is
            // removed, giving 9 / 4 = 2 entries; the trailing x is ignored.
            PokerEndgame game = new PokerEndgame(((Long)numbers.get(4*i)).longValue(),((Long)numbers.get(4*i+1)).longValue(),((Long)numbers.get(4*i+2)).longValue(),((Long)numbers.get(4*i+3)).longValue());
            gameVec.add(game);
        }
        result[0] = gameVec;
        result[1] = tableId;
        sendMessage(new ServerMessage(513, result));
    }   
    
    /**
     * Packet 211: the result, cast to int, as event 1705.
     */
    public void handleInt1705(Object obj)
    {
        try
        {
            ResultPacket response = (ResultPacket) obj;
            int i;
            i = (int) response.getResult();
            sendMessage(new ServerMessage(1705, new Object[] { new Integer(i) }));
        }
        catch(Exception exception3)
        {
            exception3.printStackTrace();
        }
    }          
    
    private void handleCodeReply(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        Vector numbers = response.getNumbers();
        Object result[] = new Object[1];
        result[0] = numbers;
        sendMessage(new ServerMessage(512, result));
    }                 
    
    /**
     * Packet 200: strings[0] together with the whole numbers vector, as event 1702.
     */
    public void handleString1702(Object obj)
    {
        try
        {
            EventListResponse response = (EventListResponse) obj;
            Vector v2 = response.getNumbers();
            Vector strings = response.getStrings();
            String name = (String) strings.elementAt(0);
            sendMessage(new ServerMessage(1702, new Object[] { name, v2 }));
        }
        catch(Exception exception3)
        {
            exception3.printStackTrace();
        }
    }   
    
    /**
     * Serves both packets 67 and 69, which therefore produce the same event 803: two strings and
     * the first number as int.
     */
    private void handleStrIntReply(Object obj)
    {
        try
        {
        	EventListResponse response = (EventListResponse) obj;
        	Vector numbers = response.getNumbers();
        	Vector strings = response.getStrings();
        	
        	String s1 = (String) strings.elementAt(0);
        	String s2 = (String) strings.elementAt(1);
        	int value = (int)((Long) numbers.elementAt(0)).longValue();
        	
        	sendMessage(new ServerMessage(803, new Object[] {s1, s2, new Integer(value)}));
        	
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }
    
    /**
     * Packet 72: two strings and a flag that is true only when numbers[0] is 1, as event 1707.
     */
    public void handleFlagPair1707(Object obj)
    {
        try
        {
            EventListResponse response = (EventListResponse) obj;
            Vector numbers = response.getNumbers();
            Vector strings = response.getStrings();
            String s1 = (String) strings.elementAt(0);
            String s2 = (String) strings.elementAt(1);
            boolean flag = ((Long) numbers.elementAt(0)).intValue() == 1;
            sendMessage(new ServerMessage(1707, new Object[] { s1, s2, Boolean.valueOf(flag) }));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Packet 222: phom, caothuphom and chan get the raw payload wrapped as event 222. The tienlen
     * list here goes through handleTienlenDeal, which sends a parsed array under the same code.
     * Other types, including tienlenmb and bing, send nothing.
     */
    private void handleGameType222(Object obj)
    {
        if(GameClient.state.gameType.equals("phom") || GameClient.state.gameType.equals("caothuphom") || GameClient.state.gameType.equals("chan"))
            sendMessage(new ServerMessage(222, new Object[] { obj }));
        else if(GameClient.state.gameType.equals("tienlenmn") || GameClient.state.gameType.equals("solotienlenmn") || GameClient.state.gameType.equals("caothutienlenmn") || GameClient.state.gameType.equals("tienlenmndc") || GameClient.state.gameType.equals("solotienlenmndc") || GameClient.state.gameType.equals("sam") || GameClient.state.gameType.equals("solosam"))
            handleTienlenDeal(obj);
    }   
    
    /**
     * Splits the numbers at the first -1: numbers[0] is a type code, entries before the -1 form
     * the first list, and entries after it form the second.
     */
    private void handleTienlenDeal(Object obj)
    {
        Vector tienLenList = ((EventListResponse) obj).getNumbers();
        long lType = ((Long) tienLenList.elementAt(0)).longValue();
        Vector l2 = new Vector();
        Vector l1 = new Vector();
        int i = 1;
        // j stays 0 when no -1 is found, so the second list then receives every number, index 0
        // included.
        int j = 0;
        // a -1 entry separates the first list from the second
        while(i < tienLenList.size()) 
        {
            long l4 = ((Long) tienLenList.get(i)).longValue();
            if(l4 == -1L)
            {
                j = i + 1;
                break;
            }
            l2.add(tienLenList.get(i));
            i++;
        }
        for(int k = j; k < tienLenList.size(); k++)
            l1.add(tienLenList.get(k));        
        Object aobj[];
        // Type 1 is sent as 9 and type 2 as 6; any other value passes through. Example: [1, 5, 7,
        // -1, 3] sends type 9 with lists [5, 7] and [3].
        if(lType == 1L)
            lType = 9L;
        else
        if(lType == 2L)
            lType = 6L;
        aobj = new Object[3];
        aobj[0] = new Long(lType);
        aobj[1] = VectorUtil.toList(l2);
        aobj[2] = VectorUtil.toList(l1);
        sendMessage(new ServerMessage(222, aobj));
    }  
    
    /**
     * Packet 64: raises event 15 with no payload.
     */
    public void sendPing()
    {
        sendMessage(new ServerMessage(15));
    }    
    
    /**
     * Packet 58: parseReply13 builds the arguments of event 13. The other handleReply methods that
     * call a single parser follow the same pattern, each with its own code.
     */
    public void handleReply13(Object obj)
    {
        Object result[] = ResponseParser.parseReply13(obj);
        sendMessage(new ServerMessage(13, result));
    }
    
    /**
     * Packet 86: the first two numbers, as Long, form event 86; handleTwoLongs89 does the same for
     * packet 89.
     */
    private void handleTwoLongs86(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        long l1 = ((Long) response.getNumbers().elementAt(0)).longValue();
        long l2 = ((Long) response.getNumbers().elementAt(1)).longValue();
        Object [] data = new Object[2];
        data[0] = l1;
        data[1] = l2;
        sendMessage(new ServerMessage(86, data));
    }
    
    private void handleTwoLongs89(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        long l1 = ((Long) response.getNumbers().elementAt(0)).longValue();
        long l2 = ((Long) response.getNumbers().elementAt(1)).longValue();
        Object [] data = new Object[2];
        data[0] = l1;
        data[1] = l2;
        sendMessage(new ServerMessage(89, data));
    }      
    
    /**
     * Packet 88: an empty numbers vector throws on the first read; otherwise the whole vector is
     * sent as event 88.
     */
    private void handleLong88(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        long l1 = ((Long) response.getNumbers().elementAt(0)).longValue();
        Object [] data = new Object[1];
        data[0] = response.getNumbers();
        sendMessage(new ServerMessage(88, data));
    }
    
    /**
     * Handles phom (caothuphom too) and chan. The phom result is wrapped in a one-element array,
     * while the chan parser's array is sent as-is.
     */
    public void handleReply11(Object obj)
    {
        if(GameClient.state.gameType.equals("phom") || GameClient.state.gameType.equals("caothuphom"))
        {
            Object result[] = new Object[1];
            result[0] = ResponseParser.parsePhomReply11(obj);
            sendMessage(new ServerMessage(11, result));
        }
        else if(GameClient.state.gameType.equals("chan")){
            Object result[] = ResponseParser.parseChanReply11(obj);
            sendMessage(new ServerMessage(11, result));
        }
    }
    
    public void handleReply16(Object obj)
    {
        Object result[] = ResponseParser.parseReply16(obj);
        sendMessage(new ServerMessage(16, result));
    }              
    
    public void handleReply233(Object obj)
    {
        Object result[] = ResponseParser.parseReply233(obj);
        sendMessage(new ServerMessage(233, result));
    }
    
    public void handleReply235(Object obj)
    {	
    	Object result[] = ResponseParser.parseReply235(obj);
    	sendMessage(new ServerMessage(235, result));
    }
    
    public void handleReply237(Object obj)
    {
    	Object result[] = ResponseParser.parseReply237(obj);
        sendMessage(new ServerMessage(237, result));
    }
    
    public void handleReply238(Object obj)
    {
    	Object result[] = ResponseParser.parseReply238(obj);
        sendMessage(new ServerMessage(238, result));
    }
    
    public void handleReply232(Object obj)
    {
        Object result[] = ResponseParser.parseReply232(obj);
        sendMessage(new ServerMessage(232, result));
    }
    
    public void handleReply234(Object obj)
    {
        Object result[] = ResponseParser.parseReply234(obj);
        sendMessage(new ServerMessage(234, result));
    }  
    
    /**
     * Packet 74: the text of the TextResponse, as event 141; handleString142 does the same for
     * packet 73 under 142.
     */
    private void handleString141(Object obj)
    {
        try
        {
            TextResponse response = (TextResponse) obj;
            String message = response.getText();
            sendMessage(new ServerMessage(141, new Object[] { message }));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
    
    private void handleString142(Object obj)
    {
        try
        {
            TextResponse response = (TextResponse) obj;
            String message = response.getText();
            sendMessage(new ServerMessage(142, new Object[] { message }));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Packet 57: the phom and chan parsers return the argument array directly, while the tienlen
     * list gets a RoundResult wrapped in a one-element array. Other types send nothing.
     */
    public void handleReply9(Object obj)
    {
        if(GameClient.state.gameType.equals("phom") || GameClient.state.gameType.equals("caothuphom"))
        {
            Object result[] = ResponseParser.parsePhomReply9(obj);
            sendMessage(new ServerMessage(9, result));
        }
        else if(GameClient.state.gameType.equals("chan"))
        {
            Object result[] = ResponseParser.parseChanReply9(obj);
            sendMessage(new ServerMessage(9, result));
        }
        else if(GameClient.state.gameType.equals("tienlenmb") || GameClient.state.gameType.equals("tienlenmn") || GameClient.state.gameType.equals("solotienlenmn") || GameClient.state.gameType.equals("caothutienlenmn") || GameClient.state.gameType.equals("tienlenmndc") || GameClient.state.gameType.equals("solotienlenmndc") || GameClient.state.gameType.equals("sam") || GameClient.state.gameType.equals("solosam"))
        {
            RoundResult result = ResponseParser.parseGameResult(obj);
            sendMessage(new ServerMessage(9, new Object[] {result}));
        }
    }
    
    /**
     * Packet 54: every branch sends event 8, and the game family picks the parser, with bing and
     * caothubing having their own. An unlisted type, such as the poker or xocdia types, sends
     * nothing.
     */
    public void handleReply8(Object obj)
    {
        if(GameClient.state.gameType.equals("phom") || GameClient.state.gameType.equals("caothuphom"))
        {
            Object result[] = ResponseParser.parsePhomReply8(obj);
            sendMessage(new ServerMessage(8, result));
        }
        else if(GameClient.state.gameType.equals("chan"))
        {
            Object result[] = ResponseParser.parseChanReply8(obj);
            sendMessage(new ServerMessage(8, result));
        }
        else if(GameClient.state.gameType.equals("bacay") || GameClient.state.gameType.equals("bacaynew") || GameClient.state.gameType.equals("bacaychuong") || GameClient.state.gameType.equals("caothubacay"))
        {
            Object result[] = ResponseParser.parseBaCayReply8(obj);
            sendMessage(new ServerMessage(8, result));
        }
        else if(GameClient.state.gameType.equals("lieng") || GameClient.state.gameType.equals("lieng9p") || GameClient.state.gameType.equals("caothulieng"))
        {
            Object result[] = ResponseParser.parseLiengReply8(obj);
            sendMessage(new ServerMessage(8, result));
        }
        else if(GameClient.state.gameType.equals("trieuphu"))
        {
            Object result[] = ResponseParser.parseTrieuPhuReply8(obj);
            sendMessage(new ServerMessage(8, result));
        }
        else if(GameClient.state.gameType.equals("tienlenmb") || GameClient.state.gameType.equals("tienlenmn") || GameClient.state.gameType.equals("solotienlenmn") || GameClient.state.gameType.equals("caothutienlenmn") || GameClient.state.gameType.equals("tienlenmndc") || GameClient.state.gameType.equals("solotienlenmndc") || GameClient.state.gameType.equals("sam") || GameClient.state.gameType.equals("solosam"))
        {
            Object result[] = ResponseParser.parseTienLenReply8(obj);
            sendMessage(new ServerMessage(8, result));
        }
        else if(GameClient.state.gameType.equals("bing") || GameClient.state.gameType.equals("caothubing"))
        {
            Object result[] = ResponseParser.parseBingReply8(obj);
            sendMessage(new ServerMessage(8, result));
        }
    }
    
    public void handleReply7(Object obj)
    {
        Object result[] = ResponseParser.parseReply7(obj);
        sendMessage(new ServerMessage(7, result));
    }
    
    /**
     * Packet 55: only phom, caothuphom and chan produce event 10.
     */
    public void handleReply10(Object obj)
    {
        if(GameClient.state.gameType.equals("phom") || GameClient.state.gameType.equals("caothuphom"))
        {
            Object result[] = ResponseParser.parsePhomReply10(obj);
            sendMessage(new ServerMessage(10, result));
        }
        else if(GameClient.state.gameType.equals("chan"))
        {
            Object result[] = ResponseParser.parseChanReply10(obj);
            sendMessage(new ServerMessage(10, result));
        }
    }
    
    /**
     * Packet 62: the bacay family and xocdia0 to xocdia3 reuse the lieng parser. Plain xocdia and
     * the poker types match no branch and send nothing.
     */
    public void handleReply14(Object obj)
    {
        if(GameClient.state.gameType.equals("phom") || GameClient.state.gameType.equals("caothuphom"))
        {
            Object result[] = ResponseParser.parsePhomReply14(obj);
            sendMessage(new ServerMessage(14, result));
        }
        else if(GameClient.state.gameType.equals("chan"))
        {
            Object result[] = ResponseParser.parseChanReply14(obj);
            sendMessage(new ServerMessage(14, result));
        }
        else if(GameClient.state.gameType.equals("bacay") || GameClient.state.gameType.equals("bacaynew") || GameClient.state.gameType.equals("bacaychuong") || GameClient.state.gameType.equals("caothubacay"))
        {
            Object result[] = ResponseParser.parseLiengReply14(obj);
            sendMessage(new ServerMessage(14, result));
        }
        else if(GameClient.state.gameType.equals("lieng") || GameClient.state.gameType.equals("lieng9p") || GameClient.state.gameType.equals("caothulieng"))
        {
            Object result[] = ResponseParser.parseLiengReply14(obj);
            sendMessage(new ServerMessage(14, result));
        }
        else if(GameClient.state.gameType.equals("bing") || GameClient.state.gameType.equals("caothubing"))
        {
            Object result[] = ResponseParser.parseBingReply14(obj);
            sendMessage(new ServerMessage(14, result));
        }
        else if(GameClient.state.gameType.equals("xocdia0") || GameClient.state.gameType.equals("xocdia2")|| GameClient.state.gameType.equals("xocdia1")|| GameClient.state.gameType.equals("xocdia3")){
        	Object result[] = ResponseParser.parseLiengReply14(obj);
        	sendMessage(new ServerMessage(14, result));
        }
        else if(GameClient.state.gameType.equals("tienlenmb") || GameClient.state.gameType.equals("tienlenmn") || GameClient.state.gameType.equals("solotienlenmn") || GameClient.state.gameType.equals("caothutienlenmn") || GameClient.state.gameType.equals("tienlenmndc") || GameClient.state.gameType.equals("solotienlenmndc") || GameClient.state.gameType.equals("sam") || GameClient.state.gameType.equals("solosam"))
        {
            Object result[] = ResponseParser.parseTienLenReply14(obj);
            sendMessage(new ServerMessage(14, result));
        }
        else if(GameClient.state.gameType.equals("trieuphu"))
        {
            Object result[] = ResponseParser.parseTrieuPhuReply14(obj);
            sendMessage(new ServerMessage(14, result));
        }
    } 
            
    /**
     * Packet 20000: the first two strings become a ProfileInfo, sent as event 20000.
     */
    private void handlePairInfo(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        Vector strings = response.getStrings();
        String s1 = (String)strings.elementAt(0);
        String s2 = (String)strings.elementAt(1);
    	Object result[] = new Object[1];
        result[0] = new ProfileInfo(s1, s2);
        sendMessage(new ServerMessage(20000, result));
    } 
    
    /**
     * Packet 20001: parses number pairs from strings into GameClient.state.tableSeats; no event is
     * sent.
     */
    private void handleRateTable(Object obj)
    {
        Vector housing = ((EventListResponse) obj).getStrings();
        TableSeats seats = new TableSeats();
        // If "card" is absent, cardIndex is -1, so the seated loop does not run and every pair
        // from index 2 onward counts as a spectator, with index 1 skipped.
        int j = housing.indexOf("sms");
        int cardIndex = housing.indexOf("card");
        int afterSms = j + 1;
        ExchangeRate player;
        System.out.println("TY GIA="+j+"|"+cardIndex);
        // pairs after "sms" up to "card" are seated, pairs after "card" are spectators
        if(housing.get(0).equals("sms"))
        {
            int i;
            // Example: ["sms","10","20","30","40","card","5","6"] has "card" at 5. i takes 1 and
            // 3, seating (10,20) and (30,40), then stops at 5; the spectator loop starts at 6 and
            // adds (5,6). An odd count of values before "card" leaves i one short, so k lands on
            // "card" itself and parseInt throws.
            for(i = 1; i < cardIndex - 1; i+=2)
            {
                System.out.println("TY GIA="+i);
                player = new ExchangeRate(Integer.parseInt(((String)housing.get(i)).trim()),Integer.parseInt(((String)housing.get(i+1)).trim()));
                seats.getSeated().add(player);
            }
            for(int k = i + 1; k < housing.size() - 1; k+=2)
            {
                player = new ExchangeRate(Integer.parseInt(((String)housing.get(k)).trim()),Integer.parseInt(((String)housing.get(k+1)).trim()));
                seats.getSpectators().add(player);
            }
        }
        System.out.println("TYGIA="+seats.getSeated().size()+"|"+seats.getSpectators().size());
        // Assigned only after both loops finish, so a NumberFormatException from a bad value
        // leaves the previous seats in place. When the first string is not "sms", an empty
        // TableSeats replaces them.
        GameClient.state.tableSeats = seats;
    }
        
    /**
     * Replaces AppConfig.iapXuAmounts on every call instead of appending; each number must be a Long.
     */
    private void handleLongList(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        Vector data = response.getNumbers();
        // The new list is assigned before the loop, so a non-Long element throws and leaves the
        // list partly filled.
        AppConfig.iapXuAmounts = new ArrayList<Long>();
        for(int i = 0; i<data.size();i++)
            AppConfig.iapXuAmounts.add((Long)data.get(i));
    }
        
    /**
     * Packet 10: ResponseParser.parseItem builds the Item that is sent as event 20.
     */
    private void handleTableInfo(Object obj)
    {
        Item item = ResponseParser.parseItem(obj);
        sendMessage(new ServerMessage(20, new Object[] { item }));
    }
    
    /**
     * Packet 11: the text of a TextResponse, as event 34. A payload of another type is printed
     * here, and nothing is sent.
     */
    public void forwardText(Object obj)
    {
        try
        {
            TextResponse response = (TextResponse) obj;
            sendMessage(new ServerMessage(34, new Object[] { response.getText() }));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Maps one packet to its event. Forwarding cases reuse the payload as the event's arguments.
     * Any exception from a case, or from a handler without its own try, is printed here, so one
     * bad packet never stops the loop.
     */
    private void dispatchPacket(Packet packet)
    {
        // A null packet is taken as the end of input: both this thread's flag and the queue's
        // running flag are cleared, and run exits at its next check.
        if (packet == null)
        {
            quit = true;
            queue.running = false;
            Logger.info("QUIT vi ko doc duoc packet");            
            return;
        }
        
        try{
            switch (packet.code)
            {
                // Unknown codes are only logged, and the packet is dropped.
                default:
                    Logger.info ("---------- Not fire event in input thread yet");
                    break;
                    
                // Code 0 becomes event -1 with the payload as it is.
                case 0:
                    sendMessage(new ServerMessage(-1, packet.getPayload()));
                    break;                    
                    
                // The mail count and user name are stored even when the login failed. On error the
                // controller is told, and no session id or event 3 follows.
                case 1: case 90:
                    LoginResponse response1 = (LoginResponse) packet.getPayload();
                    AppConfig.mailCount = response1.getMailCount();
                    AppConfig.userName = response1.getUserName();
                    System.out.println("=Input|> "+AppConfig.mailCount);
                    if (response1.hasError()) {
                        Logger.info("avacvavvavav");
                        GameClient.state.controller.sendCode1Login(response1.getErrorInfo());
                        
                        break;
                    }
                    // The session id is stored before event 3 goes out, so its listeners can read
                    // it.
                    GameClient.state.sessionId = response1.getSessionId();
                    sendMessage(new ServerMessage(3, response1));
                    break;
                    
                case 2:
                    sendMessage(new ServerMessage(42, packet.getPayload()));
                    break;
                    
                case 3:
                    sendMessage(new ServerMessage(4, packet.getPayload()));
                    break;
                    
                // Code 4 raises event 401 with no payload; the packet's payload is not read.
                case 4:
                    sendMessage(new ServerMessage(401));
                    break;
                    
                // Codes 5, 354 and 355 all become event 18 with the payload unchanged.
                case 5:
                case 354: case 355:
                    sendMessage(new ServerMessage(18, packet.getPayload()));
                    break;
                    
                case 7:
                    sendMessage(new ServerMessage(301, packet.getPayload()));
                    break;
                    
                // A duplicate login raises event 64001 with no payload.
                case 8:
                    System.out.println("ACTION_DUPLICATE_LOGIN");
                    sendMessage(new ServerMessage(64001));
                    break;

                case 10: handleTableInfo(packet.getPayload()); break;
                case 11: forwardText(packet.getPayload()); break;
                    
                case 12: sendMessage(new ServerMessage(19, packet.getPayload())); break;
                case 13: sendMessage(new ServerMessage(35, packet.getPayload())); break;
                    
                case 15: handleTwoStrings30(packet.getPayload());
                    break;
                case 16: handleCardSubmitAlt(packet.getPayload()); break;
                case 17: handleTwoStrings(packet.getPayload());
                    break;
                    
                case 18:
                    sendMessage(new ServerMessage(211, packet.getPayload()));
                    break;
                    
                case 22: sendMessage(new ServerMessage(36, packet.getPayload())); break;
                    
                // Money is updated from the result before the payload is forwarded as event
                // 66666666. A payload that is not a ResultPacket throws before either step
                // happens.
                case 25: {
                	GameClient.state.money = ((ResultPacket) packet.getPayload()).getResult();
                	sendMessage(new ServerMessage(66666666, packet.getPayload())); break;
                }
                case 30: handleCardList(packet.getPayload()); break;

                case 33: sendMessage(new ServerMessage(38, packet.getPayload())); break;
                case 35: sendMessage(new ServerMessage(39, packet.getPayload())); break;
                    
                case 36: handleIntNotify(packet.getPayload()); break;
                // Only counts the new mail in AppConfig; no event is sent.
                case 37:
                    System.out.println("=Input|>Co mail moi");
                    AppConfig.mailCount ++;
                    break;
                    
                case 38: sendMessage(new ServerMessage(92, packet.getPayload()));
                    break;

                // Codes 39 and 40 share handleCreateView.
                case 39: case 40:
                    handleCreateView(packet.getPayload());
                    break;
                    
                case 41:
                    sendMessage(new ServerMessage(404, packet.getPayload())); break;
                    
                // Codes 44 and 48 both use parseNameList, but 44 raises event 6 and 48 raises
                // event 48.
                case 44:
                    Object result[] = new Object[1];
                    result[0] = ResponseParser.parseNameList(packet.getPayload());
                    sendMessage(new ServerMessage(6, result));
                    break;

                case 45: handleTopUsers(packet.getPayload());
                    break;

                case 47: sendMessage(new ServerMessage(47, packet.getPayload())); break;
                case 48: sendMessage(new ServerMessage(48, new Object[] { ResponseParser.parseNameList(packet.getPayload()) })); break;

                // chan uses its own name parser and every other game type uses parseNames; both
                // are sent as event 6 in a one-element array.
                case 50:
                	if (GameClient.state.gameType.equals("chan")) {
                		Object result1[] = new Object[1];
                		result1[0] = ResponseParser.parseChanNames(packet.getPayload());
                        sendMessage(new ServerMessage(6, result1));
                	} else {
                        Object result1[] = new Object[1];
                        result1[0] = ResponseParser.parseNames(packet.getPayload());
                        sendMessage(new ServerMessage(6, result1));
                	}
                    break;
                    
                case 51: 
                	handleJoinTable(packet.getPayload());
                    break;
                    
                // Packet 52 chooses its deal parser by game type in dispatchDealCards.
                case 52: dispatchDealCards(packet.getPayload()); break;
                case 53: handleReply7(packet.getPayload()); break;                                
                case 54: handleReply8(packet.getPayload()); break;
                case 55: handleReply10(packet.getPayload()); break;
                case 56: handleReply11(packet.getPayload()); break;
                case 57: handleReply9(packet.getPayload()); break;
                case 58: handleReply13(packet.getPayload()); break;
                case 59: sendEvent12(); break;
                case 61: handleReply16(packet.getPayload()); break;
                case 62: handleReply14(packet.getPayload()); break;

                case 64: sendPing(); break;
                    
                case 67: handleStrIntReply(packet.getPayload());
                    break;
                case 68: handleCardSubmit(packet.getPayload()); break;
                case 69: handleStrIntReply(packet.getPayload());  break;
                case 70: handleLongReply(packet.getPayload()); break;

                case 72: handleFlagPair1707(packet.getPayload());  break;
                case 73: handleString142(packet.getPayload()); break;
                case 74: handleString141(packet.getPayload()); break;

                // Codes 76 to 81 cast the payload to EventListResponse before wrapping it, so a
                // payload of another type throws here and is printed by the catch below.
                case 76: sendMessage(new ServerMessage(1851, new Object[] {(EventListResponse)packet.getPayload()}));
                    break;
                case 78: sendMessage(new ServerMessage(1852, new Object[] {(EventListResponse)packet.getPayload()}));
                    break;
                case 79: sendMessage(new ServerMessage(1900, new Object[] {(EventListResponse)packet.getPayload()}));
                    break;
                case 80: sendMessage(new ServerMessage(1901, new Object[] {(EventListResponse)packet.getPayload()}));
                    break;
                case 81: sendMessage(new ServerMessage(1902, new Object[] {(EventListResponse)packet.getPayload()}));
                    break;
                case 83: handleSearchFriend(packet.getPayload()); break;     
                case 85: sendMessage(new ServerMessage(85, packet.getPayload())); break;
                case 86: handleTwoLongs86(packet.getPayload()); break;

                case 87:
                    handleList801(packet.getPayload()); break;
                case 88: handleLong88(packet.getPayload());
                    break;
                case 89: handleTwoLongs89(packet.getPayload());
                    break;

                case 91: handleTimeSync(packet.getPayload());
                    break;
                case 96: sendMessage(new ServerMessage(96, packet.getPayload())); break;
                    
                case 97: handleList1803(packet.getPayload());
                    break;
                case 98: handleBoolLong(packet.getPayload());
                    break;

                case 99: handleList1802(packet.getPayload());
                    break;
                    
                case 150: sendMessage(new ServerMessage(25, packet.getPayload()));
                    break;
                case 151: sendMessage(new ServerMessage(26, packet.getPayload()));
                    break;
                    
                // Stores the bet configuration numbers in GameClient.state; no event is sent.
                case 152:
                    EventListResponse response0 = (EventListResponse) packet.getPayload();
                    GameClient.state.betConfig = response0.getNumbers();
                    break;

                case 200: handleString1702(packet.getPayload()); break;
                case 201: sendMessage(new ServerMessage(201, packet.getPayload())); break;
                case 202: sendMessage(new ServerMessage(202, packet.getPayload())); break;

                case 204: sendMessage(new ServerMessage(204, packet.getPayload())); break;
                case 205: sendMessage(new ServerMessage(205, packet.getPayload())); break;                    
                case 206: sendMessage(new ServerMessage(206, packet.getPayload())); break;
                case 207: sendMessage(new ServerMessage(207, packet.getPayload())); break;
                case 209: sendMessage(new ServerMessage(209, packet.getPayload())); break;

                case 210: handleBankInfo1704(packet.getPayload());
                    break;
                case 211: handleInt1705(packet.getPayload());
                    break;

                case 222: handleGameType222(packet.getPayload()); break;
                case 232: handleReply232(packet.getPayload());  break;
                case 233: handleReply233(packet.getPayload());  break;
                case 234: handleReply234(packet.getPayload()); break;
                case 235: handleReply235(packet.getPayload());  break;
                    
                case 237: handleReply237(packet.getPayload());  break;
                // chan: U called, the declaration announced, the rule changed
                case 63: sendMessage(new ServerMessage(63, ResponseParser.parseReply63(packet.getPayload()))); break;
                case 230: sendMessage(new ServerMessage(230, ResponseParser.parseReply230(packet.getPayload()))); break;
                case 236: sendMessage(new ServerMessage(236, ResponseParser.parseReply236(packet.getPayload()))); break;
                case 238: handleReply238(packet.getPayload()); break;
                case 251: sendMessage(new ServerMessage(251, packet.getPayload())); break;
                // Code 252 is accepted and ignored, without the log line that unknown codes get.
                case 252: break;
                   
                // Only notifies the controller; the payload is not read.
                case 253:
                    GameClient.state.controller.sendCode253();
                    break;

                case 260: sendMessage(new ServerMessage(260, packet.getPayload())); break;
                case 262: sendMessage(new ServerMessage(262, packet.getPayload())); break;
                case 263: handleArrayReply(packet.getPayload()); break;
                case 264: sendMessage(new ServerMessage(264, packet.getPayload())); break;                    
                case 266: sendMessage(new ServerMessage(266, packet.getPayload())); break;
                case 267: sendMessage(new ServerMessage(267, packet.getPayload()));
                    break;
                case 332: TextResponse t332 = (TextResponse) packet.getPayload();
                    sendMessage(new ServerMessage(332, t332));
                    break;

                case 500: handlePokerPlayer(packet.getPayload());
                    break;
                case 501: handleUserName(packet.getPayload());
                    break;
                case 502: handleUserLookup(packet.getPayload());
                    break;
                case 503: handleFriendLookup(packet.getPayload());
                    break;
                case 504: handleIpInfo(packet.getPayload());
                    break;
                case 511: handleSearchReply(packet.getPayload());
                    break;
                case 512: handleCodeReply(packet.getPayload());
                    break;
                case 513: handleEndgameList(packet.getPayload());
                    break;
                case 514: handleStatusReply(packet.getPayload());
                    break;
                case 2400: handleDecodedId(packet.getPayload());
                    break;

                case 3003: sendMessage(new ServerMessage(3003, packet.getPayload())); break;
                case 3007: sendMessage(new ServerMessage(3007, packet.getPayload())); break;
                case 3008: sendMessage(new ServerMessage(3008, packet.getPayload())); break;
                    
                // A non-zero first number carries the new money as the second number, which also
                // updates GameClient.state.money; zero carries a text in strings[0] instead.
                // Example: numbers [1, 5000] send [1, 5000] and set money to 5000; numbers [0]
                // with strings ["t"] send [0, "t"].
                case 3009:
                    EventListResponse response2 = (EventListResponse) packet.getPayload();
                    Object [] argument = new Object[2];
                    argument[0] = response2.getNumbers().elementAt(0);
                    if(((Long)response2.getNumbers().elementAt(0)).longValue() != 0)
                    {
                        argument[1] = response2.getNumbers().elementAt(1);
                        GameClient.state.money = (Long)response2.getNumbers().elementAt(1);
                    }
                    else 
                        argument[1] = response2.getStrings().elementAt(0);
                    sendMessage(new ServerMessage(3009, argument));
                    break;

                case 3011: handleSmsList(packet.getPayload());
                    break;
                    
                case 3500: sendMessage(new ServerMessage(3500, packet.getPayload())); break;
                case 3502: sendMessage(new ServerMessage(3502, packet.getPayload())); break;

                case 3505: 
                    EventListResponse response2B = (EventListResponse) packet.getPayload(); 
                    sendMessage(new ServerMessage(3505, response2B));
                    break;
                case 3507: sendMessage(new ServerMessage(3507, packet.getPayload())); break;

                case 3508:
                    EventListResponse response3A = (EventListResponse) packet.getPayload(); 
                    sendMessage(new ServerMessage(3508, response3A));
                    break;

                case 3509:
                    EventListResponse response3B = (EventListResponse) packet.getPayload(); 
                    sendMessage(new ServerMessage(3509, response3B));
                    break;

                case 4001: sendMessage(new ServerMessage(4001, packet.getPayload())); break;
                case 4002: sendMessage(new ServerMessage(4002, packet.getPayload())); break;
                case 4003: sendMessage(new ServerMessage(4003, new Object[] {(TextResponse) packet.getPayload()})); break;
                case 4004: sendMessage(new ServerMessage(4004, new Object[] {(EventListResponse) packet.getPayload()})); break;
                case 4010: sendMessage(new ServerMessage(4010, new Object[] {(ResultPacket) packet.getPayload()})); break;

                case 20000: handlePairInfo(packet.getPayload());
                    break;
                    
                case 20001: handleRateTable(packet.getPayload());
                    break;
                case 20004:
                    handleLongList(packet.getPayload());
                    break;
                // Sends two events from one payload: 21020 first, then 209, the same event that
                // packet 209 produces.
                case 21020: EventListResponse resp = (EventListResponse) packet.getPayload();
                    sendMessage(new ServerMessage(21020,resp));
                    sendMessage(new ServerMessage(209, packet.getPayload()));
                    break;
                    
                // Both codes keep their own number as the event code.
                case 25003: case 25005: sendMessage(new ServerMessage(packet.code, new Object[] {(TextResponse) packet.getPayload()})); break;
                case 25004: sendMessage(new ServerMessage(25004, new Object[] {(EventListResponse) packet.getPayload()})); break;
                case 63888: sendMessage(new ServerMessage(63888)); break;
                case 63994:
                    sendMessage(new ServerMessage(63994, packet.getPayload()));
                    break;
                case 63995:
                    String error = ((TextResponse) packet.getPayload()).getText();
                    sendMessage(new ServerMessage(63995, new Object [] {error}));
                    break;                    

                case 63998: 
                    handleSingleReply(packet.getPayload());
                    break;
                    
                case 63999: 
                    handleSmsConfig(packet.getPayload());
                    break;
                    
                // A null payload is replaced by a fixed message, so event 64000 always carries a
                // string; the cast itself does not fail on null.
                case 64000:               
                    String vnErr = "";
                    TextResponse tempP = (TextResponse)packet.getPayload();
                    if(tempP == null)
                    {
                        Logger.error("----------------- error read 64000");
                        vnErr = "L\u1ed7i \u0111\ufffd?c d\u1eef li\u00eau server";
                    }
                    else
                        vnErr = tempP.getText();
                    sendMessage(new ServerMessage(64000,new Object[] {vnErr}));
                    break;
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Packet 3011: rebuilds AppConfig.smsList along with the SMS title, total, min and max; no
     * event is sent.
     */
    private void handleSmsList(Object obj)
    {
        // The list is replaced first, so a malformed packet leaves it empty or partly filled.
        AppConfig.smsList = new ArrayList<Message2>();
        EventListResponse response = (EventListResponse) obj;
        Vector numbers       = response.getNumbers();
        Vector strings       = response.getStrings();
        AppConfig.smsTitle = (String)strings.elementAt(0);
        AppConfig.smsTotal = (Long) numbers.elementAt(0);
        AppConfig.smsMin = (Long) numbers.elementAt(1);
        AppConfig.smsMax = (Long) numbers.elementAt(2);
        // entries start at numbers[4] (two per entry) and strings[1] (three per entry)
        int smsCount = (int)((numbers.size()-4)/2);
        // Example: eight numbers give (8 - 4) / 2 = 2 entries, and entry 1 reads numbers[6],
        // numbers[7] and strings[4] to strings[6]. numbers[3] is never read, and an odd leftover
        // number is ignored.
        for(int i = 0; i < smsCount; i++)
        {
            long time            = (Long)numbers.elementAt(4 + i*2);
            long smsExpireTime   = (Long)numbers.elementAt(4 + i*2 + 1);
            // The third string of an entry is the destination, converted with String.valueOf so
            // that a non-String element does not throw; the label and detail label are cast and
            // must be strings.
            String destination   = String.valueOf(strings.elementAt(1 + i*3 + 2));
            String detailLabel   = (String)strings.elementAt(1 + i*3 + 1);
            String label = (String)strings.elementAt(1 + i*3);
            // The first number of an entry becomes the message's second argument as text, and the
            // second number becomes its timestamp.
            Message2 msg = new Message2(label, String.valueOf(time));
            msg.payload = destination;
            msg.extra = detailLabel;
            msg.timestamp = smsExpireTime;
            AppConfig.smsList.add(msg);
        }
        System.out.println("---------------list sms ="+AppConfig.smsList.size());
    }
        
    /**
     * Packet 52: every branch sends event 17. phom shares its parser with the lieng types, and
     * bing and caothubing use the tienlen one. An unlisted type sends nothing, and a null type
     * throws to dispatchPacket.
     */
    private void dispatchDealCards (Object obj)
    {
        if(GameClient.state.gameType.equals("phom") || GameClient.state.gameType.equals("caothuphom") || GameClient.state.gameType.equals("lieng") || GameClient.state.gameType.equals("lieng9p") || GameClient.state.gameType.equals("caothulieng"))
        {
            Object data[] = ResponseParser.parsePhomDeal(obj);
            sendMessage(new ServerMessage(17, data));
        }
        else if(GameClient.state.gameType.equals("chan"))
        {
            Object data[] = ResponseParser.parseChanDeal(obj);
            sendMessage(new ServerMessage(17, data));
        }
        else if(GameClient.state.gameType.equals("bacay") || GameClient.state.gameType.equals("bacaynew") || GameClient.state.gameType.equals("caothubacay"))
        {
            Object data[] = ResponseParser.parseBaCayDeal(obj);
            sendMessage(new ServerMessage(17, data));
        }
        else if(GameClient.state.gameType.equals("tienlenmb") || GameClient.state.gameType.equals("tienlenmn") || GameClient.state.gameType.equals("solotienlenmn") || GameClient.state.gameType.equals("caothutienlenmn") || GameClient.state.gameType.equals("tienlenmndc") || GameClient.state.gameType.equals("solotienlenmndc") || GameClient.state.gameType.equals("sam") || GameClient.state.gameType.equals("solosam"))
        {
            Object data[] = ResponseParser.parseTienLenDeal(obj);
            sendMessage(new ServerMessage(17, data));
        }
        else if(GameClient.state.gameType.equals("trieuphu"))
        {
            Object data[] = ResponseParser.parseTrieuPhuDeal(obj);
            sendMessage(new ServerMessage(17, data));
        }
        else if(GameClient.state.gameType.equals("bacaychuong"))
        {
            Object data[] = ResponseParser.parseBaCayChuongDeal(obj);
            sendMessage(new ServerMessage(17, data));
        }
        else if(GameClient.state.gameType.equals("bing") || GameClient.state.gameType.equals("caothubing"))
        {
            Object data[] = ResponseParser.parseTienLenDeal(obj);
            sendMessage(new ServerMessage(17, data));
        }
        else if(GameClient.state.gameType.equals("xocdia0") || GameClient.state.gameType.equals("xocdia") || GameClient.state.gameType.equals("xocdia2") || GameClient.state.gameType.equals("xocdia1") || GameClient.state.gameType.equals("xocdia3"))
        {
        	Object data[] = ResponseParser.parseXocDiaDeal(obj);
        	sendMessage(new ServerMessage(17, data));
        }
        else if(GameClient.state.gameType.equals("poker") || GameClient.state.gameType.equals("poker0") || GameClient.state.gameType.equals("poker2") || GameClient.state.gameType.equals("poker1") || GameClient.state.gameType.equals("poker3"))
        {
        	Object data[] = ResponseParser.parsePokerDeal(obj);
        	sendMessage(new ServerMessage(17, data));
        }
    }
    
    /**
     * Packet 87: builds one Item per pair of strings, with the number at the pair's index as its
     * timestamp, and sends the list as event 801.
     */
    public void handleList801(Object obj)
    {
        try{
            EventListResponse response = (EventListResponse)obj;
            Vector strings = response.getStrings();
            Vector numbers = response.getNumbers();
            Vector res = new Vector();
            // strings come in pairs (content, summary), one number per pair
            for(int i = 0, j=0; i < strings.size(); i += 2,j++)
            {
                // Example: strings [a, s1, b, s2] with numbers [t1, t2] give two items, (a, s1,
                // t1) and (b, s2, t2). An odd string count, or too few numbers, throws on the last
                // pair; it is printed below, and nothing is sent.
                Item item = new Item();
                item.setContent((String)strings.elementAt(i));
                item.summary = (String)strings.elementAt(i + 1);
                Logger.info(item.summary);
                item.setTimestamp(((Long)numbers.elementAt(j)).longValue());
                
                res.addElement(item);
            }
            sendMessage(new ServerMessage(801, new Object[] { res }));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }   
        
    }
    
    /**
     * Packet 59: raises event 12 with no payload.
     */
    public void sendEvent12()
    {
        sendMessage(new ServerMessage(12));
    }
 
    /**
     * Packet 63999: replaces AppConfig.sms with the first three strings as number, syntax and
     * code, then raises event 63999 with no arguments, so listeners read the settings from
     * AppConfig.sms. Fewer than three strings throw after the old settings are already replaced.
     */
    private void handleSmsConfig(Object obj)
    {
        EventListResponse response = (EventListResponse) obj;
        Vector strings = response.getStrings();
        AppConfig.sms = new SmsConfig();
        AppConfig.sms.number = ((String) strings.get(0)).toString();
        AppConfig.sms.syntax = ((String) strings.get(1)).toString();
        AppConfig.sms.code = ((String) strings.get(2)).toString();
        sendMessage(new ServerMessage(63999));
    }               
}
