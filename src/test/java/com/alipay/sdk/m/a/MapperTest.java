/*
 * Tests a JSON mapper in both directions with one bean that has every field kind in use. These are
 * primitives and boxed values, a String left null, an enum, a Date, a nested object, lists, maps
 * with String and Integer keys, arrays, sets, an EnumSet, a Collection and a map of mixed values.
 * The first test writes the bean, checks a few keys with org.json, reads the string back as an
 * Order and compares it field by field. The second covers top-level values, key order and reading
 * into a generic List type.
 */
package com.alipay.sdk.m.a;

import org.cocos2dx.javascript.AppTestBase;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Alipay's JSON mapper: f.a(bean) writes JSON, e.a(json, Type) reads the bean back. */
public class MapperTest extends AppTestBase {

    public enum Kind { GOLD, SILVER }

    public static class Item {
        public String name;
        public int count;

        public Item() {
        }

        Item(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }

    public static class Base {
        public long id;
    }

    /**
     * Extends Base, so the round trip also covers id, a field declared in a superclass.
     */
    public static class Order extends Base {
        public String title;
        public boolean paid;
        public double money;
        public float rate;
        public char grade;
        public Integer level;
        public String empty;
        public Kind kind;
        public Date time;
        public Item main;
        public List<Item> items;
        public Map<String, Item> byName;
        public Map<Integer, List<String>> tags;
        public int[] scores;
        public Item[] extras;
        public Set<String> labels;
        public SortedSet<Integer> sorted;
        public EnumSet<Kind> kinds;
        public Collection<Long> ids;
        public Map<String, Object> extra;
    }

    @Test
    public void roundTripKeepsEveryKind() throws Exception {
        Order order = new Order();
        // 9 000 000 000 is above Integer.MAX_VALUE (2 147 483 647), so any narrowing to int on the
        // way would lose it.
        order.id = 9_000_000_000L;
        // The quote, the newline and the non-ASCII text check that escaping survives the round
        // trip.
        order.title = "礼包 \"A\"\n";
        order.paid = true;
        order.money = 6.5;
        // 0.1f is not exact in binary, so the zero-delta check passes only if the same float comes
        // back.
        order.rate = 0.1f;
        order.grade = 'S';
        order.level = 12;
        order.kind = Kind.SILVER;
        // The check on written "time" expects epoch milliseconds, 1700000000123, with the trailing
        // millis kept.
        order.time = new Date(1_700_000_000_123L);
        order.main = new Item("钻石", 60);
        order.items = Arrays.asList(new Item("a", 1), new Item("b", 2));
        order.byName = new HashMap<>();
        order.byName.put("x", new Item("x", 3));
        order.tags = new HashMap<>();
        order.tags.put(7, Arrays.asList("p", "q"));
        order.scores = new int[]{3, 1, 2};
        order.extras = new Item[]{new Item("e", 5)};
        // A LinkedHashSet keeps "hot" before "new", but the later assertEquals compares as sets,
        // so order is not checked there.
        order.labels = new LinkedHashSet<>(Arrays.asList("hot", "new"));
        // A TreeSet built from 5, 1, 3 holds 1, 3, 5, and that ascending order is expected after
        // reading back.
        order.sorted = new TreeSet<>(Arrays.asList(5, 1, 3));
        order.kinds = EnumSet.of(Kind.GOLD);
        order.ids = Arrays.asList(1L, 2L);
        order.extra = new HashMap<>();
        order.extra.put("s", "t");
        // The map equality at the end needs 1 back as an Integer and true as a Boolean. An Integer
        // never equals a Long or Double holding 1.
        order.extra.put("n", 1);
        order.extra.put("b", true);

        String json = f.a(order);
        JSONObject written = new JSONObject(json);
        // The enum is expected by its name, not by its ordinal.
        assertEquals("SILVER", written.getString("kind"));
        assertEquals(1_700_000_000_123L, written.getLong("time"));
        assertEquals(60, written.getJSONObject("main").getInt("count"));
        assertEquals(2, written.getJSONArray("items").length());
        // JSONObject.isNull is true both for a JSON null and for a missing key, so this passes
        // whether the unset field is written as null or left out.
        assertTrue(written.isNull("empty"));

        Order back = (Order) e.a(json, Order.class);
        assertEquals(9_000_000_000L, back.id);
        assertEquals(order.title, back.title);
        assertTrue(back.paid);
        assertEquals(6.5, back.money, 0);
        assertEquals(0.1f, back.rate, 0);
        assertEquals('S', back.grade);
        assertEquals(Integer.valueOf(12), back.level);
        assertNull(back.empty);
        assertEquals(Kind.SILVER, back.kind);
        assertEquals(order.time, back.time);
        assertEquals("钻石", back.main.name);
        assertEquals(60, back.main.count);
        assertEquals("b", back.items.get(1).name);
        assertEquals(2, back.items.get(1).count);
        assertEquals(3, back.byName.get("x").count);
        assertEquals(Arrays.asList("p", "q"), back.tags.get(7));
        assertArrayEquals(new int[]{3, 1, 2}, back.scores);
        assertEquals("e", back.extras[0].name);
        assertEquals(order.labels, back.labels);
        // Copying into an ArrayList makes the comparison order-sensitive, so this checks both the
        // contents and the ascending order.
        assertEquals(Arrays.asList(1, 3, 5), new ArrayList<>(back.sorted));
        assertEquals(EnumSet.of(Kind.GOLD), back.kinds);
        // The ArrayList copy compares by iteration order, whatever Collection type comes back.
        assertEquals(Arrays.asList(1L, 2L), new ArrayList<>(back.ids));
        assertEquals(order.extra, back.extra);
    }

    @Test
    public void topLevelValuesAndCollections() throws Exception {
        // A null top-level value is expected to give null, not the text "null".
        assertNull(f.a(null));
        // The Java string a"b must come out quoted, with its inner quote escaped.
        assertEquals("\"a\\\"b\"", f.a("a\"b"));
        assertEquals("[1,2]", f.a(new int[]{1, 2}));
        // The double-brace form makes an anonymous TreeMap subclass, which still sorts, so "a"
        // comes before "b" although "b" was put first. The exact expected string depends on that
        // order.
        assertEquals("{\"a\":1,\"b\":[\"x\"]}", f.a(new TreeMap<String, Object>() {{
            put("b", Arrays.asList("x"));
            put("a", 1);
        }}));
        // The surrounding spaces are expected to be ignored, giving 7.
        assertEquals(7, (int) (Integer) e.a(" 7 ", Integer.class));
        assertEquals(Kind.GOLD, e.a("GOLD", Kind.class));
        assertNull(e.a("", String.class));
        // getGenericType returns List<Item> with its element type, which List.class alone cannot
        // carry, and the test expects Item elements with count 4.
        List<Item> items = e.a(new org.json.alipay.a("[{\"name\":\"n\",\"count\":4}]"),
                Order.class.getField("items").getGenericType());
        assertEquals(4, items.get(0).count);
    }
}
