// Stand-in for the app's parking backend: its state (starting from data.json) and the work of each
// API endpoint. Parking records of plates come from the data file; current orders, history,
// arrears and settlements are derived from them for the plates of each user's cars.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class Store {
    /** A business error: HTTP 200 with a code other than "200". */
    static class Fail extends RuntimeException {
        final String code;
        final Object result;
        Fail(String code, String message) { this(code, message, ""); }
        Fail(String code, String message, Object result) { super(message); this.code = code; this.result = result; }
    }
    /** A result with its own success message. */
    record Reply(String message, Object result) {}

    static class Lot { int lotId, totalNum, occupied, book, allowCoupons; double latitude, longitude, priceDay, priceNight;
        String name, location, district, feeRule, freeTime, arrival_time, business_hours, parking_type; }
    static class Rec { String id, plate, card, price, coupon, paid, couponId; int lot; Integer in, out, payType, payAt;
        long begin, payTime; Long end; boolean deleted; }
    static class Coupon { String id, phone, value, description, orderId; int from, to; boolean used; }
    static class Bill { String id, phone, type, count, detail, record; int at; long time; }
    static class Account { String phone, pocket, credit; }
    static class Data { String servicePhone; List<Lot> lots; Map<String, List<String>> banners; List<Account> accounts;
        List<Rec> records; List<Coupon> coupons; List<Bill> bills; }
    static class Car { String id, carId, userId, plateno_color, type = "0", postPay_status = "N", engineno, classno; }
    static class User { String phone, credit = "0", isPush = "Y", clientid, clientType; long pocket; List<Car> cars = new ArrayList<>(); }
    static class Booking { String id, phone, plate; Lot lot; long time; int arrival, type = 1; }
    record Code(String code, long expires) {}
    record Feedback(String phone, String type, String reply, long time) {}
    record Payment(String id, String phone, String purpose, String channel, long fee, List<String> records) {}

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    final long start = System.currentTimeMillis();
    final Consumer<String> log;
    final Data data;
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final List<Booking> bookings = new ArrayList<>();
    final List<Feedback> feedback = new ArrayList<>();
    final List<Payment> payments = new ArrayList<>();
    final Random random = new SecureRandom();
    int seq;

    Store(Consumer<String> log) {
        this.log = log;
        data = new Gson().fromJson(new InputStreamReader(Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8), Data.class);
        for (Account a : data.accounts) accounts.put(a.phone, a);
        for (Rec r : data.records) {
            r.begin = ago(r.in);
            r.end = r.out == null ? null : ago(r.out);
            if (r.payType != null) r.payTime = r.payAt == null ? r.end : ago(r.payAt);
        }
        for (Bill b : data.bills) b.time = ago(b.at);
    }

    synchronized Object call(String name, Map<String, String> p) {
        sweep();
        return switch (name) {
            case "user_loginSend" -> sendCode(req(p, "mobile"), "login", null);
            case "user_send" -> sendCode(req(p, "mobile"), "register", req(p, "mobileCode"));
            case "user_login" -> login(p);
            case "user_register" -> register(p);
            case "user_client" -> { user(p).clientid = client(p); yield data.servicePhone; }
            case "user_info" -> { User u = user(p); yield obj("pocket", yuan(u.pocket), "isPush", u.isPush, "credit", u.credit); }
            case "user_exit" -> exit(client(p));
            case "cancelUser" -> cancelUser(user(p));
            case "push_offon" -> { user(p).isPush = "N".equalsIgnoreCase(req(p, "is_push")) ? "N" : "Y"; yield ""; }
            case "user_reply" -> reply(user(p), p);
            case "user_returncar" -> user(p).cars;
            case "car_addcar" -> addCar(user(p, "700"), p);
            case "car_deletecar" -> deleteCar(user(p), req(p, "id"));
            case "car_verify" -> verify(user(p), p);
            case "doPostPay", "undoPostPay" -> postPay(user(p), req(p, "id"), name.equals("doPostPay"));
            case "lot_maplot" -> groups(optUser(p));
            case "lot_show" -> groups(null);
            case "lot_search" -> lots(l -> l.name.toLowerCase().contains(p.getOrDefault("name", "").toLowerCase()));
            case "query_booking_parking" -> lots(l -> l.book == 1);
            case "booking_parking" -> book(user(p), p);
            case "booking_record" -> { User u = user(p); yield bookings.stream().filter(b -> b.phone.equals(u.phone))
                    .sorted(Comparator.comparingLong((Booking b) -> b.time).reversed()).map(this::bespeak).toList(); }
            case "booking_cancel" -> cancelBooking(user(p), req(p, "booking_service_id"));
            case "parking_or_not" -> current(user(p));
            case "parkingHistory_history" -> history(user(p), p.get("page"));
            case "parkDeleteParking" -> deleteOrder(user(p), p);
            case "coupon_goCouponList" -> coupons(user(p), c -> status(c) == 0 && c.orderId == null);
            case "coupon_goHistoryCouponList" -> coupons(user(p), c -> status(c) != 0);
            case "coupon_use" -> useCoupon(user(p), req(p, "order_id"), req(p, "useCoupon_id"));
            case "bill_show" -> { User u = user(p); yield data.bills.stream().filter(b -> b.phone.equals(u.phone))
                    .sorted(Comparator.comparingLong((Bill b) -> b.time).reversed()).map(this::detail).toList(); }
            case "arrears_query" -> owed(user(p)).map(this::arrear).toList();
            case "arrears_AppPayRepayment" -> repay(user(p), p);
            case "arrears_WeChartRepayment", "arrears_AliPayRepayment" -> { User u = user(p); List<Rec> rs = chosenArrears(u, p);
                yield order(u, "arrears", name.startsWith("arrears_We") ? "wechat" : "alipay", rs.stream().mapToLong(Store::owe).sum(),
                        rs.stream().map(r -> r.id).toList()); }
            case "user_WeChatPay", "user_AliPay" -> recharge(user(p), req(p, "fee"), name.equals("user_WeChatPay") ? "wechat" : "alipay");
            case "picturer_page" -> obj("toplist", banners("toplist"), "bottomlist", banners("bottomlist"));
            default -> throw new NoSuchElementException(name);
        };
    }

    // ---- accounts

    Object sendCode(String phone, String purpose, String check) {
        if (!phone.matches("1\\d{10}")) throw new Fail("700", "手机号格式不正确");
        if (purpose.equals("login") != users.containsKey(phone)) throw new Fail("700", users.containsKey(phone) ? "该手机号已注册" : "该手机号未注册");
        if (check != null && !check.equals(mobileCode(phone, check.charAt(0)))) throw new Fail("700", "请求无效");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + phone, new Code(code, now() + 5 * 60000));
        // The code only goes to the log and no text message is sent, so a run reads the code from
        // the log.
        log.accept("SMS " + purpose + " to " + phone + ": " + code);
        return "";
    }

    /** The check value RegisterActivity computes from the phone for user_send. */
    static String mobileCode(String phone, char r) {
        if (r < '1' || r > '3') return "";
        int a = r == '1' ? 3 : 4, b = r == '3' ? 8 : 7;
        return r + "" + Long.parseLong(phone.substring(0, a)) * Long.parseLong(phone.substring(a, b)) * Long.parseLong(phone.substring(b)) * (r - '0');
    }

    void checkCode(String purpose, String phone, String code) {
        Code c = codes.get(purpose + phone);
        if (c == null || c.expires() < now() || !c.code().equals(code)) throw new Fail("700", "验证码错误或已过期");
        codes.remove(purpose + phone);
    }

    Object login(Map<String, String> p) {
        String phone = req(p, "userid");
        checkCode("login", phone, req(p, "srand"));
        User u = users.get(phone);
        if (u == null) throw new Fail("700", "该手机号未注册");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        u.clientid = client(p);
        u.clientType = p.get("client_type");
        return obj("token", token);
    }

    Object register(Map<String, String> p) {
        String phone = req(p, "mobile");
        if (users.containsKey(phone)) throw new Fail("700", "该手机号已注册");
        checkCode("register", phone, req(p, "srand"));
        User u = new User();
        u.phone = phone;
        u.clientid = client(p);
        Account a = accounts.remove(phone);
        if (a != null) { u.pocket = cents(a.pocket); u.credit = a.credit; }
        users.put(phone, u);
        return new Reply("注册成功", "");
    }

    Object exit(String clientid) {
        for (User u : users.values()) if (clientid != null && clientid.equals(u.clientid)) {
            u.clientid = null;
            tokens.values().removeIf(u.phone::equals);
        }
        return new Reply("退出成功", "");
    }

    Object cancelUser(User u) {
        if (owed(u).findAny().isPresent()) throw new Fail("700", "您有未缴清的欠费，暂不能注销");
        if (recs(u).anyMatch(this::isCurrent)) throw new Fail("700", "您有进行中的停车订单，暂不能注销");
        active(u).forEach(b -> b.type = 3);
        users.remove(u.phone);
        tokens.values().removeIf(u.phone::equals);
        data.coupons.removeIf(c -> c.phone.equals(u.phone));
        data.bills.removeIf(b -> b.phone.equals(u.phone));
        return new Reply("注销成功", "");
    }

    Object reply(User u, Map<String, String> p) {
        Feedback f = new Feedback(u.phone, p.get("type"), req(p, "reply"), now());
        feedback.add(f);
        log.accept("Feedback from " + u.phone + " (type " + f.type() + "): " + f.reply());
        return "";
    }

    // ---- cars

    Object addCar(User u, Map<String, String> p) {
        String plate = req(p, "carid").trim().toUpperCase(), color = p.getOrDefault("plateno_color", "blue");
        if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}") || plate.length() != (color.equals("green") ? 8 : 7))
            throw new Fail("700", "车牌号格式不正确");
        Car held = carOf(plate);
        if (held != null && held.userId.equals(u.phone)) throw new Fail("700", "该车辆已添加");
        if (held != null) throw new Fail("701", "该车牌已被其他用户添加");
        if (u.cars.size() >= 3) throw new Fail("700", "最多添加3辆车");
        Car c = new Car();
        c.id = id("car");
        c.carId = plate;
        c.userId = u.phone;
        c.plateno_color = color;
        u.cars.add(c);
        return new Reply("添加成功", "");
    }

    Object deleteCar(User u, String id) {
        Car c = car(u, x -> x.id.equals(id));
        if (recs(u).anyMatch(r -> r.plate.equals(c.carId) && isCurrent(r))) throw new Fail("700", "该车辆正在停车，暂不能删除");
        active(u).filter(b -> b.plate.equals(c.carId)).forEach(b -> b.type = 3);
        u.cars.remove(c);
        return new Reply("删除成功", "");
    }

    Object verify(User u, Map<String, String> p) {
        String plate = req(p, "carid").toUpperCase();
        Car c = car(u, x -> x.carId.equals(plate));
        c.engineno = req(p, "engineno");
        c.classno = req(p, "classno");
        c.type = "1";
        return new Reply("认证成功", "");
    }

    Object postPay(User u, String id, boolean on) {
        car(u, x -> x.id.equals(id)).postPay_status = on ? "Y" : "N";
        return new Reply(on ? "开通成功" : "关闭成功", "");
    }

    Car car(User u, Predicate<Car> f) {
        return u.cars.stream().filter(f).findFirst().orElseThrow(() -> new Fail("700", "车辆不存在"));
    }

    Car carOf(String plate) {
        return users.values().stream().flatMap(u -> u.cars.stream()).filter(c -> c.carId.equals(plate)).findFirst().orElse(null);
    }

    // ---- lots and bookings

    List<Object> groups(User u) {
        Map<String, List<Object>> g = new LinkedHashMap<>();
        for (Lot l : data.lots) g.computeIfAbsent(l.district, k -> new ArrayList<>()).add(lot(l, u));
        List<Object> out = new ArrayList<>();
        g.forEach((d, area) -> out.add(obj("district", d, "area", area)));
        return out;
    }

    List<Object> lots(Predicate<Lot> f) {
        return data.lots.stream().filter(f).map(l -> (Object) lot(l, null)).toList();
    }

    Map<String, Object> lot(Lot l, User u) {
        Map<String, Object> m = obj("lotId", l.lotId, "name", l.name, "location", l.location, "latitude", l.latitude, "longitude", l.longitude,
                "district", l.district, "feeRule", l.feeRule, "totalNum", l.totalNum, "freeNum", freeNum(l),
                "freeTime", l.freeTime, "priceDay", l.priceDay, "priceNight", l.priceNight, "arrival_time", l.arrival_time,
                "business_hours", l.business_hours, "book", l.book, "parking_type", l.parking_type);
        if (u != null) m.put("bookMessage", active(u).filter(b -> b.lot == l).map(b -> obj("booking_service_id", b.id, "carId", b.plate,
                "parkingLotName", l.name, "bookTime", time(b.time))).toList());
        return m;
    }

    String freeNum(Lot l) {
        return l.occupied < 0 ? "-1" : String.valueOf(free(l));
    }

    /** Spaces left: total less those taken by others, by parked records and by active bookings. */
    long free(Lot l) {
        long parked = data.records.stream().filter(r -> r.lot == l.lotId && !r.deleted && isCurrent(r)).count();
        long booked = bookings.stream().filter(b -> b.lot == l && b.type == 1).count();
        return Math.max(0, l.totalNum - Math.max(0, l.occupied) - parked - booked);
    }

    Lot lot(int id) {
        return data.lots.stream().filter(l -> l.lotId == id).findFirst().orElseThrow();
    }

    Stream<Booking> active(User u) {
        return bookings.stream().filter(b -> b.phone.equals(u.phone) && b.type == 1);
    }

    Object book(User u, Map<String, String> p) {
        Car c = car(u, x -> x.carId.equals(req(p, "carid")));
        Lot l = data.lots.stream().filter(x -> x.name.equals(req(p, "parkname"))).findFirst().orElseThrow(() -> new Fail("700", "停车场不存在"));
        if (l.book != 1) throw new Fail("700", "该停车场不支持预约");
        if (active(u).anyMatch(b -> b.plate.equals(c.carId))) throw new Fail("700", "该车辆已有预约");
        if (recs(u).anyMatch(r -> r.plate.equals(c.carId) && isCurrent(r))) throw new Fail("700", "该车辆正在停车");
        if (free(l) <= 0) throw new Fail("700", "该停车场暂无空位");
        Booking b = new Booking();
        b.id = id("bk");
        b.phone = u.phone;
        b.plate = c.carId;
        b.lot = l;
        b.time = parse(p.get("time"));
        b.arrival = Integer.parseInt(l.arrival_time);
        bookings.add(b);
        return new Reply("预约成功", "");
    }

    Object cancelBooking(User u, String id) {
        Booking b = active(u).filter(x -> x.id.equals(id)).findFirst().orElseThrow(() -> new Fail("700", "预约不存在或已结束"));
        b.type = 3;
        return new Reply("取消成功", "");
    }

    Map<String, Object> bespeak(Booking b) {
        return obj("booking_service_id", b.id, "plateno", b.plate, "parkname", b.lot.name, "time", time(b.time), "type", b.type,
                "latitude", b.lot.latitude, "longitude", b.lot.longitude);
    }

    // ---- parking records

    Stream<Rec> recs(User u) {
        Set<String> plates = u.cars.stream().map(c -> c.carId).collect(Collectors.toSet());
        return data.records.stream().filter(r -> !r.deleted && plates.contains(r.plate));
    }

    boolean isCurrent(Rec r) {
        return r.begin <= now() && (r.end == null || r.end > now());
    }

    Stream<Rec> owed(User u) {
        return recs(u).filter(r -> Integer.valueOf(1).equals(r.payType) && owe(r) > 0).sorted(Comparator.comparingLong((Rec r) -> r.end).reversed());
    }

    static long owe(Rec r) {
        return cents(r.price) - cents(r.coupon) - cents(r.paid);
    }

    /** Lazy work done before every call: bookings end, records that have left are settled. */
    void sweep() {
        for (Booking b : bookings) if (b.type == 1) {
            if (data.records.stream().anyMatch(r -> r.plate.equals(b.plate) && r.lot == b.lot.lotId && !r.deleted && r.begin >= b.time && r.begin <= now())) b.type = 2;
            else if (now() > b.time + b.arrival * 60000L) b.type = 4;
        }
        for (Rec r : data.records) if (r.payType == null && !r.deleted && r.end != null && r.end <= now()) settle(r);
    }

    /** Post-pay cars pay from the wallet when it holds enough; otherwise the stay becomes arrears. */
    void settle(Rec r) {
        long price = fee(lot(r.lot), r.begin, r.end), off = 0;
        Coupon c = coupon(r.couponId);
        if (c != null) { c.used = true; off = cents(c.value); r.coupon = c.value; }
        long due = Math.max(0, price - off);
        Car car = carOf(r.plate);
        User u = car == null ? null : users.get(car.userId);
        r.price = yuan(price);
        r.payTime = now();
        if (due == 0 || u != null && car.postPay_status.equals("Y") && u.pocket >= due) {
            r.payType = 3;
            r.paid = yuan(due);
            if (due > 0) { u.pocket -= due; bill(u.phone, r, "停车消费"); }
        } else {
            r.payType = 1;
            r.paid = "0.00";
        }
        log.accept("Settled " + r.id + " " + r.plate + ": " + r.price + " yuan, pay_type " + r.payType);
    }

    /** Per started hour after the free minutes, at the day price from 7:00 to 19:00, else the night price. */
    static long fee(Lot l, long from, long to) {
        long c = 0;
        for (long t = from + Long.parseLong(l.freeTime) * 60000; t < to; t += 3600000) {
            int h = LocalDateTime.ofInstant(Instant.ofEpochMilli(t), ZoneId.systemDefault()).getHour();
            c += Math.round((h >= 7 && h < 19 ? l.priceDay : l.priceNight) * 100);
        }
        return c;
    }

    Object current(User u) {
        List<Object> booked = active(u).map(b -> (Object) obj("booking_service_id", b.id, "bookTime", time(b.time), "arrival_time", b.arrival + "",
                "carId", b.plate, "lotName", b.lot.name, "beginTime", time(b.time), "address", b.lot.location)).toList();
        List<Object> parked = recs(u).filter(this::isCurrent).map(r -> {
            Lot l = lot(r.lot);
            Coupon c = coupon(r.couponId);
            return (Object) obj("id", r.id, "carId", r.plate, "lotName", l.name, "address", l.location, "beginTime", time(r.begin),
                    "fee", yuan(fee(l, r.begin, now())), "allowCoupons", l.allowCoupons, "useCoupons", c == null ? 0 : 1,
                    "couponAmount", c == null ? null : c.value, "userCouponId", r.couponId);
        }).toList();
        Map<String, Object> result = obj("bookingInfo", booked, "parkingInfo", parked);
        if (booked.isEmpty() && parked.isEmpty()) throw new Fail("300", "暂无订单", result);
        return result;
    }

    Object history(User u, String page) {
        List<Object> all = recs(u).filter(r -> r.end != null && r.end <= now()).sorted(Comparator.comparingLong((Rec r) -> r.end).reversed()).map(r -> {
            Lot l = lot(r.lot);
            return (Object) obj("id", r.id, "carId", r.plate, "userId", u.phone, "lotId", l.lotId + "",
                    "lotName", obj("lotId", l.lotId + "", "name", l.name, "location", l.location, "latitude", l.latitude + "",
                            "longitude", l.longitude + "", "totalNum", l.totalNum + "", "freeNum", freeNum(l), "priceDay", l.priceDay + "",
                            "priceNight", l.priceNight + "", "district", l.district),
                    "beginTime", time(r.begin), "endTime", time(r.end), "time", duration(r.begin, r.end), "price", r.price,
                    "acAmount", r.paid, "coupon_amount", r.coupon == null ? "0" : r.coupon, "pay_type", r.payType,
                    "pay_time", r.payType == 1 ? "" : time(r.payTime));
        }).toList();
        if (page == null || page.isEmpty()) return all;
        int from = Math.min(all.size(), (Integer.parseInt(page) - 1) * 5);
        return all.subList(from, Math.min(all.size(), from + 5));
    }

    Object deleteOrder(User u, Map<String, String> p) {
        String id = p.get("id"), plate = p.get("carid");
        Rec r = recs(u).filter(x -> isCurrent(x) && (x.id.equals(id) || x.plate.equals(plate))).findFirst()
                .orElseThrow(() -> new Fail("700", "订单不存在"));
        r.deleted = true;
        Coupon c = coupon(r.couponId);
        if (c != null) c.orderId = null;
        return new Reply("删除成功", "");
    }

    // ---- coupons

    Coupon coupon(String id) {
        return data.coupons.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    LocalDate startDay() {
        return LocalDate.ofInstant(Instant.ofEpochMilli(start), ZoneId.systemDefault());
    }

    int status(Coupon c) {
        return c.used ? 2 : LocalDate.now().isAfter(startDay().plusDays(c.to)) ? 3 : 0;
    }

    Object coupons(User u, Predicate<Coupon> f) {
        return data.coupons.stream().filter(c -> c.phone.equals(u.phone)).filter(f).map(c -> obj("couponid", c.id, "coupon_value", c.value,
                "coupon_description", c.description, "start_date", DAY.format(startDay().minusDays(c.from)),
                "end_date", DAY.format(startDay().plusDays(c.to)), "status", status(c))).toList();
    }

    Object useCoupon(User u, String orderId, String couponId) {
        Rec r = recs(u).filter(x -> x.id.equals(orderId) && isCurrent(x)).findFirst().orElseThrow(() -> new Fail("700", "订单不存在"));
        if (lot(r.lot).allowCoupons != 1) throw new Fail("700", "该停车场不支持优惠券");
        Coupon c = coupon(couponId);
        if (c == null || !c.phone.equals(u.phone) || status(c) != 0 || c.orderId != null && !c.orderId.equals(r.id))
            throw new Fail("700", "该优惠券不可用");
        Coupon old = coupon(r.couponId);
        if (old != null) old.orderId = null;
        c.orderId = r.id;
        r.couponId = c.id;
        return "";
    }

    // ---- wallet, bills and arrears

    void bill(String phone, Rec r, String detail) {
        Bill b = new Bill();
        b.id = id("bill");
        b.phone = phone;
        b.type = "1";
        b.record = r.id;
        b.detail = detail;
        b.time = now();
        data.bills.add(b);
    }

    Map<String, Object> detail(Bill b) {
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(b.time), ZoneId.systemDefault());
        Rec r = data.records.stream().filter(x -> x.id.equals(b.record)).findFirst().orElse(null);
        return obj("id", b.id, "userId", b.phone, "type", b.type, "count", r == null ? b.count : r.price, "detail", b.detail,
                "date", t.toLocalDate().toString(), "time", TIME.format(t).substring(11), "consumerDetails", r == null ? null : obj(
                        "parkname", lot(r.lot).name, "plateno", r.plate, "begintime", time(r.begin), "endtime", time(r.end),
                        "parktime", duration(r.begin, r.end), "fee", yuan(cents(r.price) - cents(r.coupon)), "acAmount", r.paid,
                        "paytype", r.payType, "paytime", time(r.payTime)));
    }

    Map<String, Object> arrear(Rec r) {
        Lot l = lot(r.lot);
        return obj("recordid", r.id, "plateno", r.plate, "parkname", l.name, "parkinglot", l.lotId + "", "cardid", r.card,
                "eventtime", time(r.begin), "exittime", time(r.end), "parking_time", duration(r.begin, r.end),
                "parkingtime", duration(r.begin, r.end), "oweaccount", yuan(owe(r)));
    }

    /** The arrears named by recordid in arrearList (a JSON array); their total must match fee. */
    List<Rec> chosenArrears(User u, Map<String, String> p) {
        List<Map<String, Object>> items;
        try {
            items = new Gson().fromJson(p.get("arrearList"), new TypeToken<List<Map<String, Object>>>() {}.getType());
        } catch (RuntimeException e) {
            items = null;
        }
        if (items == null || items.isEmpty()) throw new Fail("700", "请选择欠费订单");
        List<Rec> owed = owed(u).toList(), chosen = new ArrayList<>();
        for (Map<String, Object> i : items) {
            Rec r = owed.stream().filter(x -> x.id.equals(i.get("recordid"))).findFirst().orElseThrow(() -> new Fail("700", "欠费订单不存在或已缴清"));
            if (!chosen.contains(r)) chosen.add(r);
        }
        if (p.get("fee") != null && Math.abs(cents(p.get("fee")) - chosen.stream().mapToLong(Store::owe).sum()) > 1)
            throw new Fail("700", "支付金额与欠费金额不符");
        return chosen;
    }

    Object repay(User u, Map<String, String> p) {
        List<Rec> rs = chosenArrears(u, p);
        long total = rs.stream().mapToLong(Store::owe).sum();
        if (u.pocket < total) throw new Fail("700", "余额不足");
        u.pocket -= total;
        for (Rec r : rs) {
            r.paid = yuan(cents(r.price) - cents(r.coupon));
            r.payType = 5;
            r.payTime = now();
            bill(u.phone, r, "欠费补缴");
        }
        log.accept("Repaid " + yuan(total) + " yuan of arrears from the wallet of " + u.phone);
        return new Reply("支付成功", "");
    }

    Object recharge(User u, String fee, String channel) {
        long c = cents(fee);
        if (c <= 0) throw new Fail("700", "充值金额不正确");
        return order(u, "recharge", channel, c, List.of());
    }

    /** A payment order that only a payment would complete: WeChat prepay parameters or an Alipay order string. */
    Object order(User u, String purpose, String channel, long fee, List<String> records) {
        Payment pay = new Payment(id("pay"), u.phone, purpose, channel, fee, records);
        payments.add(pay);
        log.accept("Payment order " + pay.id() + " (" + channel + ", " + purpose + " " + yuan(fee) + " yuan) for " + u.phone + " awaits payment");
        String nonce = Long.toHexString(random.nextLong()), ts = String.valueOf(now() / 1000);
        // WeChat Pay and Alipay check a signature made with the merchant's key, but here sign is
        // only the hex of String.hashCode over the payment id, nonce, timestamp and fee. The
        // WeChat map also has no package field.
        String sign = String.format("%08x", (pay.id() + nonce + ts + fee).hashCode());
        if (channel.equals("wechat"))
            return obj("appid", "wxparking", "partnerid", "parking", "prepayid", pay.id(), "noncestr", nonce, "timestamp", ts, "sign", sign);
        return "out_trade_no=" + pay.id() + "&subject=" + (purpose.equals("recharge") ? "钱包充值" : "欠费补缴") + "&total_fee=" + yuan(fee)
                + "&timestamp=" + ts + "&sign=" + sign;
    }

    List<Object> banners(String key) {
        return data.banners.getOrDefault(key, List.of()).stream().map(u -> (Object) obj("picture_url", u)).toList();
    }

    // ---- helpers

    User user(Map<String, String> p) {
        return user(p, "401");
    }

    User user(Map<String, String> p, String code) {
        User u = optUser(p);
        if (u == null) throw new Fail(code, "登录已失效，请重新登录");
        return u;
    }

    User optUser(Map<String, String> p) {
        String phone = tokens.get(p.getOrDefault("token", ""));
        return phone == null ? null : users.get(phone);
    }

    static String req(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Fail("700", "缺少参数" + key);
        return v;
    }

    static String client(Map<String, String> p) {
        String c = p.get("clientid");
        return c == null || c.isEmpty() || c.equals("null") ? null : c;
    }

    String id(String prefix) {
        return prefix + ++seq;
    }

    long ago(int minutes) {
        return start - minutes * 60000L;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long t) {
        return TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(t), ZoneId.systemDefault()));
    }

    static long parse(String t) {
        try {
            return LocalDateTime.parse(t, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return now();
        }
    }

    static String duration(long from, long to) {
        long m = (to - from) / 60000;
        return m >= 60 ? m / 60 + "小时" + m % 60 + "分" : m + "分";
    }

    static long cents(String yuan) {
        return yuan == null || yuan.isEmpty() ? 0 : Math.round(Double.parseDouble(yuan) * 100);
    }

    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
