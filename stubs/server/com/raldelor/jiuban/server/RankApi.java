package com.raldelor.jiuban.server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rank lists (rank/list): "type" 0 ranks users by the value of the gifts they received
 * (charm), 1 by the value they sent (contribute), 3 ranks rooms by the people in them; "period"
 * 1 counts today's gifts, 2 this week's, 0 all of them.
 */
public class RankApi {
    public static final int TYPE_CHARM = 0;
    public static final int TYPE_CONTRIBUTE = 1;
    public static final int TYPE_ROOM = 3;
    public static final int PERIOD_DAY = 1;
    public static final int PERIOD_WEEK = 2;
    private static final int COUNT = 50;

    public static void register(final StubServer s) {
        final ServerState state = s.state();

        s.route("rank/list", r -> {
            r.requireUser();
            int type = r.intParam("type", TYPE_CHARM);
            List<Map<String, Object>> list = new ArrayList<>();
            if (type == TYPE_ROOM) {
                for (ServerState.Room room : state.rooms.values()) {
                    int online = room.onlineNum + state.roomApi.data(room.roomID).members.size();
                    list.add(item(room.roomID, room.title, room.img, online));
                }
            } else {
                long since = since(r.intParam("period", 0));
                Map<Long, Long> values = new LinkedHashMap<>();
                for (ServerState.Gift gift : state.gifts) {
                    long uid = type == TYPE_CONTRIBUTE ? gift.from : gift.to;
                    if (gift.time >= since) {
                        values.put(uid, (values.containsKey(uid) ? values.get(uid) : 0L) + gift.value);
                    }
                }
                for (Map.Entry<Long, Long> e : values.entrySet()) {
                    ServerState.User user = state.users.get(e.getKey());
                    list.add(item(user.userID, user.nick, user.avatar, e.getValue()));
                }
            }
            Collections.sort(list, (a, b) -> Long.compare((Long) b.get("value"), (Long) a.get("value")));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", new ArrayList<>(list.subList(0, Math.min(COUNT, list.size()))));
            return answer;
        });
    }

    /** The first moment the period counts: today's start, this week's Monday, or 0 for all time. */
    private static long since(int period) {
        LocalDate today = LocalDate.now();
        if (period == PERIOD_DAY) {
            return today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        if (period == PERIOD_WEEK) {
            return today.with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        return 0;
    }

    private static Map<String, Object> item(long id, String name, String avatar, long value) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("name", name);
        item.put("avatar", avatar);
        item.put("value", value);
        return item;
    }
}
