package com.raldelor.jiuban.server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** rank/list: type 0 users by gifts received, 1 by gifts sent (period 1 today, 2 this week, 0 all), 3 rooms by people in them. */
public class RankApi {

    public static void register(final StubServer s) {
        final ServerState state = s.state();
        s.route("rank/list", r -> {
            r.requireUser();
            int type = r.intParam("type", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            if (type == 3) {
                for (ServerState.Room room : state.rooms.values()) {
                    list.add(item(room.title, room.img, room.onlineNum + state.roomApi.data(room.roomID).members.size()));
                }
            } else {
                int period = r.intParam("period", 0);
                LocalDate day = period == 2 ? LocalDate.now().with(DayOfWeek.MONDAY) : LocalDate.now();
                long since = period == 0 ? 0 : day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                Map<Long, Long> values = new LinkedHashMap<>();
                for (ServerState.Gift gift : state.gifts) {
                    long uid = type == 1 ? gift.from : gift.to;
                    if (gift.time >= since) {
                        values.put(uid, values.getOrDefault(uid, 0L) + gift.value);
                    }
                }
                for (Map.Entry<Long, Long> e : values.entrySet()) {
                    list.add(item(state.users.get(e.getKey()).nick, state.users.get(e.getKey()).avatar, e.getValue()));
                }
            }
            list.sort((a, b) -> Long.compare((Long) b.get("value"), (Long) a.get("value")));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", new ArrayList<>(list.subList(0, Math.min(50, list.size()))));
            return answer;
        });
    }

    private static Map<String, Object> item(String name, String avatar, long value) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("name", name);
        item.put("avatar", avatar);
        item.put("value", value);
        return item;
    }
}
