// Stands in for the shop's server (https://shop.example/): every route of wxapi/index.php and webapi/index.php,
// worked out from the app's models, presenters and beans, with the state kept in memory and seeded from seed.json.
// Answers use the envelope {status, msg, result}: status 1 = done, 0 = refused (msg says why); msg is never null;
// scalars inside result are strings except where the app's bean wants a boolean. No payment provider is rebuilt:
// the pay routes answer the data the app hands to the payment SDK and the order stays unpaid; only the Java test
// hooks (markPaid ...) change that.
package com.dravezo.shopserver;

import com.dravezo.shopserver.Model.Address;
import com.dravezo.shopserver.Model.Application;
import com.dravezo.shopserver.Model.Article;
import com.dravezo.shopserver.Model.ArticleCategory;
import com.dravezo.shopserver.Model.CartRow;
import com.dravezo.shopserver.Model.Category;
import com.dravezo.shopserver.Model.Comment;
import com.dravezo.shopserver.Model.CouponLog;
import com.dravezo.shopserver.Model.CouponTemplate;
import com.dravezo.shopserver.Model.CrowdCategory;
import com.dravezo.shopserver.Model.CrowdOrder;
import com.dravezo.shopserver.Model.Goods;
import com.dravezo.shopserver.Model.Line;
import com.dravezo.shopserver.Model.Live;
import com.dravezo.shopserver.Model.Merchant;
import com.dravezo.shopserver.Model.Option;
import com.dravezo.shopserver.Model.Order;
import com.dravezo.shopserver.Model.Project;
import com.dravezo.shopserver.Model.SpecGroup;
import com.dravezo.shopserver.Model.SpecItem;
import com.dravezo.shopserver.Model.Tier;
import com.dravezo.shopserver.Model.User;
import com.dravezo.shopserver.Model.UserCoupon;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Shop {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final String MOBILE = "1\\d{10}";

    private final Model.Seed seed;
    private final long started = now();
    private final SecureRandom random = new SecureRandom();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<CartRow> cart = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<UserCoupon> userCoupons = new ArrayList<>();
    private final List<CouponLog> couponLogs = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<Integer, Set<String>> favourites = new HashMap<>();
    private final List<CrowdOrder> crowdOrders = new ArrayList<>();
    private final List<Application> applications = new ArrayList<>();
    private final List<Merchant> merchants = new ArrayList<>();

    private int nextUser;
    private int nextAddress;
    private int nextCart = 1;
    private int nextOrder = 1;
    private int nextCoupon = 1;
    private int nextLog = 1;
    private int nextRefund = 1;
    private int nextCrowdOrder = 1;
    private int nextApplication = 1;
    private int nextMerchant;

    Shop() {
        try (InputStream in = Shop.class.getResourceAsStream("/seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(reader, Model.Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        for (User u : seed.users) {
            users.put(u.id, u);
            nextUser = Math.max(nextUser, u.id);
        }
        nextUser++;
        addresses.addAll(seed.addresses);
        nextAddress = addresses.stream().mapToInt(a -> a.id).max().orElse(0) + 1;
        merchants.addAll(seed.merchants);
        nextMerchant = merchants.stream().mapToInt(m -> m.id).max().orElse(0) + 1;
        comments.addAll(seed.comments);
        for (CouponTemplate t : seed.coupons) {
            t.timeend = t.timelimit == 1 ? started + t.enddays * 86400L : 0;
        }
        for (Project p : seed.crowdProjects) {
            p.endtime = started + p.daysleft * 86400L;
            p.starttime = p.endtime - p.limitdays * 86400L;
        }
    }

    // =====================================================================================================
    // dispatch

    synchronized String handle(Params p) {
        String r = p.str("r");
        JsonElement out = switch (r) {
            case "wxapp.member.babymk.login" -> login(p);
            case "wxapp.member.babymk.register" -> register(p);
            case "wxapp.member.babymk.verifycode" -> verifycode(p);
            case "wxapp.member.babymk.forget" -> forget(p);
            case "wxapp.member.babymk.getInfo" -> getInfo(p);
            case "wxapp.member.babymk.revise" -> revise(p);
            case "wxapp.member.address" -> addressList(p);
            case "wxapp.member.address.submit" -> addressSubmit(p);
            case "wxapp.member.address.delete" -> addressDelete(p);
            case "merch" -> merchList(p);
            case "merch.shop" -> merchShop(p);
            case "wxapp.member.favorite.toggle" -> favoriteToggle(p);
            case "wxapp.member.favorite.toggleArticle" -> favoriteToggleArticle(p);
            case "wxapp.member.favorite" -> favoriteGoods(p);
            case "wxapp.member.favorite.get_shop_list" -> favoriteShops(p);
            case "wxapp.member.favorite.get_article_list" -> favoriteArticles(p);
            case "wxapp.sale.coupon.detail.pay" -> couponTake(p);
            case "wxapp.sale.coupon.detail.payresult" -> couponTakeResult(p);
            case "wxapp.sale.coupon.my.getlist" -> couponMine(p);
            case "wxapp.sale.coupon.util.query1111" -> couponForOrder(p);
            case "wxapp.shop.category.getAppCategory" -> categories(p);
            case "wxapp.goods" -> goodsList(p);
            case "wxapp.goods.detail" -> goodsDetail(p);
            case "wxapp.goods.detail.get_comment_list" -> goodsComments(p);
            case "wxapp.member.cart.add" -> cartAdd(p);
            case "wxapp.member.cart.getNewCart" -> cartList(p);
            case "wxapp.member.cart.update" -> cartUpdate(p);
            case "wxapp.member.cart.remove" -> cartRemove(p);
            case "wxapp.member.cart.select" -> cartSelect(p);
            case "wxapp.order.create" -> orderPreview(p);
            case "wxapp.order.create.submit" -> orderSubmit(p);
            case "wxapp.order.pay" -> orderPay(p);
            case "wxapp.order" -> orderList(p);
            case "wxapp.order.detail" -> orderDetail(p);
            case "wxapp.order.op.cancel" -> orderCancel(p);
            case "wxapp.order.op.delete" -> orderDelete(p);
            case "wxapp.order.op.finish" -> orderFinish(p);
            case "wxapp.order.index.express" -> orderExpress(p);
            case "order.refund.apply" -> refundApply(p);
            case "order.refund.cancel" -> refundCancel(p);
            case "wxapp.order.comment.submit" -> commentSubmit(p);
            case "wxapp.getaliData" -> seed.index;
            case "wxapp.shop.register" -> shopRegister(p);
            case "wxapp.article.list" -> articleCategories();
            case "wxapp.article.list.getlist" -> articleList(p);
            case "wxapp.article" -> article(p);
            case "wxapp.live.getlist" -> liveList(p);
            case "wxapp.crowdFunding.wx" -> crowdHome();
            case "wxapp.crowdFunding.goods.detail" -> crowdDetail(p);
            case "wxapp.crowdFunding.goods.collect" -> crowdCollect(p);
            case "wxapp.crowdFunding.goods.collectList" -> crowdCollectList(p);
            case "wxapp.crowdFunding.order" -> "POST".equals(p.method) ? crowdOrderCreate(p) : crowdOrderPreview(p);
            case "wxapp.crowdFunding.order.pay" -> crowdOrderPay(p);
            case "wxapp.crowdFunding.order.orderList" -> crowdOrderList(p);
            case "wxapp.crowdFunding.order.detail" -> crowdOrderDetail(p);
            case "wxapp.crowdFunding.order.cancel" -> crowdOrderCancel(p);
            case "wxapp.crowdFunding.order.delete" -> crowdOrderDelete(p);
            case "wxapp.crowdFunding.order.finish" -> crowdOrderFinish(p);
            default -> fail("未知的接口：" + r);
        };
        return GSON.toJson(out);
    }

    synchronized String handleWebapi(Params p) {
        if (!"goldPrice".equals(p.str("r"))) {
            return GSON.toJson(fail("未知的接口：" + p.str("r")));
        }
        JsonObject gold = seed.gold.deepCopy();
        gold.addProperty("uptime", date(now()));
        return GSON.toJson(ok("", gold));
    }

    // =====================================================================================================
    // account

    private JsonObject login(Params p) {
        User u = userByMobile(p.str("mobile"));
        if (u == null || !u.pwd.equals(p.str("pwd"))) {
            return fail("手机号或密码错误");
        }
        String token = hex(16);
        sessions.put(token, u.id);
        return ok("登录成功", o("token", token, "nickname", u.nickname, "avatar", u.avatar));
    }

    private JsonObject verifycode(Params p) {
        String mobile = p.str("mobile");
        if (!mobile.matches(MOBILE)) {
            return fail("手机号格式不正确");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // No SMS is sent here: the code is only printed and kept in smsCodes, where register and
        // forget check it and lastSmsCode hands it to tests.
        System.out.println("[shop-server] SMS code for " + mobile + ": " + code);
        return ok("验证码已发送", new JsonObject());
    }

    private JsonObject register(Params p) {
        String mobile = p.str("mobile");
        if (!mobile.matches(MOBILE)) {
            return fail("手机号格式不正确");
        }
        if (p.str("pwd").isEmpty()) {
            return fail("请输入密码");
        }
        if (userByMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        if (!codeMatches(mobile, p.str("verifycode"))) {
            return fail("验证码错误");
        }
        smsCodes.remove(mobile);
        User u = new User();
        u.id = nextUser++;
        u.mobile = mobile;
        u.pwd = p.str("pwd");
        u.nickname = mobile;
        users.put(u.id, u);
        return ok("注册成功", new JsonObject());
    }

    private JsonObject forget(Params p) {
        String mobile = p.str("mobile");
        User u = userByMobile(mobile);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!codeMatches(mobile, p.str("verifycode"))) {
            return fail("验证码错误");
        }
        if (p.str("pwd").isEmpty()) {
            return fail("请输入密码");
        }
        smsCodes.remove(mobile);
        u.pwd = p.str("pwd");
        return ok("修改成功", new JsonObject());
    }

    private JsonObject getInfo(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        return ok("", o("avatar", u.avatar, "mobile", u.mobile, "nickname", u.nickname, "shopid", u.shopid));
    }

    private JsonObject revise(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        if (p.str("nickname").isEmpty() && p.str("url").isEmpty()) {
            return fail("没有要修改的内容");
        }
        if (!p.str("nickname").isEmpty()) {
            u.nickname = p.str("nickname");
        }
        if (!p.str("url").isEmpty()) {
            u.avatar = p.str("url");
        }
        return ok("修改成功", o("nickname", u.nickname, "avatar", u.avatar));
    }

    // =====================================================================================================
    // addresses

    private JsonObject addressList(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        JsonArray list = new JsonArray();
        for (Address a : addresses) {
            if (a.user == u.id) {
                list.add(addressJson(a));
            }
        }
        return ok("", list);
    }

    private JsonObject addressSubmit(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        for (String key : new String[]{"consignee", "mobile", "province", "city", "areas", "address"}) {
            if (p.str(key).isEmpty()) {
                return fail("请填写完整的收货信息");
            }
        }
        Address a;
        if (p.has("id")) {
            a = address(u, p.integer("id", 0));
            if (a == null) {
                return fail("地址不存在");
            }
        } else {
            a = new Address();
            a.id = nextAddress++;
            a.user = u.id;
            addresses.add(a);
        }
        a.realname = p.str("consignee");
        a.mobile = p.str("mobile");
        a.province = p.str("province");
        a.city = p.str("city");
        a.area = p.str("areas");
        a.address = p.str("address");
        if (p.has("zipcode")) {
            a.zipcode = p.str("zipcode");
        }
        if (p.has("sex")) {
            a.sex = p.str("sex");
        }
        a.isdefault = "1".equals(p.str("is_default"));
        if (a.isdefault) {
            for (Address other : addresses) {
                if (other.user == u.id && other != a) {
                    other.isdefault = false;
                }
            }
        }
        return ok(p.has("id") ? "修改成功" : "添加成功", o("id", a.id));
    }

    private JsonObject addressDelete(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        Address a = address(u, p.integer("id", 0));
        if (a == null) {
            return fail("地址不存在");
        }
        addresses.remove(a);
        return ok("删除成功", new JsonObject());
    }

    // =====================================================================================================
    // merchants

    private JsonObject merchList(Params p) {
        String keyword = p.str("keyword");
        List<Merchant> recommended = new ArrayList<>();
        List<Merchant> others = new ArrayList<>();
        for (Merchant m : merchants) {
            if (!keyword.isEmpty() && !m.merchname.contains(keyword)) {
                continue;
            }
            (m.recommended ? recommended : others).add(m);
        }
        JsonArray recommandlist = new JsonArray();
        if (page(p) == 1) {
            for (Merchant m : recommended) {
                JsonObject j = merchJson(m);
                j.addProperty("pcbgimage", m.pcbgimage);
                recommandlist.add(j);
            }
        }
        JsonArray list = new JsonArray();
        for (Merchant m : page(others, p)) {
            list.add(merchJson(m));
        }
        return ok("", o("recommandlist", recommandlist, "list", list, "total", others.size(),
                "pagesize", seed.settings.pagesize));
    }

    private JsonObject merchJson(Merchant m) {
        JsonArray goods = new JsonArray();
        int count = 0;
        for (Goods g : seed.goods) {
            if (g.merchid == m.id) {
                count++;
                goods.add(o("id", g.id, "title", g.title, "thumb", g.thumb, "marketprice", g.price,
                        "productprice", g.productprice, "sales", g.salesreal, "salesreal", g.salesreal,
                        "total", stock(g), "merchid", m.id));
            }
        }
        return o("id", m.id, "merchname", m.merchname, "logo", m.logo, "desc", m.desc, "address", m.address,
                "tel", m.tel, "cateid", m.cateid, "groupid", 0, "uniacid", 18186, "goodscount", count,
                "goods", o("total", count, "list", goods));
    }

    private JsonObject merchShop(Params p) {
        Merchant m = merchant(p.integer("merchid", 0));
        if (m == null) {
            return fail("店铺不存在");
        }
        User u = auth(p);
        JsonArray coupons = new JsonArray();
        for (CouponTemplate t : seed.coupons) {
            if (t.merchid == m.id && !(t.timelimit == 1 && t.timeend < now())) {
                coupons.add(o("id", t.id, "couponname", t.couponname, "enough", t.enough, "backtype", t.backtype,
                        "deduct", t.deduct, "discount", t.discount, "backmoney", t.backmoney));
            }
        }
        JsonArray goods = new JsonArray();
        Map<Integer, JsonArray> byCategory = new LinkedHashMap<>();
        for (Goods g : seed.goods) {
            if (g.merchid != m.id) {
                continue;
            }
            JsonObject j = o("id", g.id, "title", g.title, "thumb", g.thumb, "img", g.thumb, "marketprice", g.price,
                    "productprice", g.productprice);
            goods.add(j);
            byCategory.computeIfAbsent(g.cate, c -> new JsonArray()).add(j);
        }
        JsonArray category = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : byCategory.entrySet()) {
            Category c = category(e.getKey());
            category.add(o("id", e.getKey(), "name", c == null ? "" : c.name, "goods", e.getValue()));
        }
        return ok("", o("merch", o("id", m.id, "merchname", m.merchname, "logo", m.logo, "desc", m.desc,
                        "address", m.address, "tel", m.tel),
                "merch_set", o("pcbgimage", m.pcbgimage, "logo", m.logo, "merchname", m.merchname),
                "coupons", coupons, "goods", goods, "category", category,
                "isfavorite", u != null && isFavourite(u, "shop", m.id) ? 1 : 0));
    }

    // =====================================================================================================
    // favourites

    private JsonObject favoriteToggle(Params p) {
        User u = auth(p);
        boolean on = "1".equals(p.str("isfavorite"));
        if (u == null) {
            return fail("请先登录", o("isfavorite", false));
        }
        if (p.has("shopid")) {
            int id = p.integer("shopid", 0);
            if (merchant(id) == null) {
                return fail("店铺不存在", o("isfavorite", false));
            }
            setFavourite(u, "shop", id, on);
        } else {
            int id = p.integer("id", 0);
            if (goods(id) == null) {
                return fail("商品不存在", o("isfavorite", false));
            }
            setFavourite(u, "goods", id, on);
        }
        return ok(on ? "收藏成功" : "已取消收藏", o("isfavorite", on));
    }

    private JsonObject favoriteToggleArticle(Params p) {
        User u = auth(p);
        boolean on = "1".equals(p.str("isfavorite"));
        if (u == null) {
            return fail("请先登录", o("isfavorite", false));
        }
        int id = p.integer("id", 0);
        if (article(id) == null) {
            return fail("文章不存在", o("isfavorite", false));
        }
        setFavourite(u, "article", id, on);
        return ok(on ? "收藏成功" : "已取消收藏", o("isfavorite", on));
    }

    private JsonObject favoriteGoods(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        JsonArray list = new JsonArray();
        for (int id : page(favouriteIds(u, "goods"), p)) {
            Goods g = goods(id);
            list.add(o("id", id, "goodsid", id, "title", g.title, "thumb", g.thumb, "marketprice", g.price,
                    "productprice", g.productprice, "sales", g.salesreal, "merchid", g.merchid));
        }
        return ok("", list);
    }

    private JsonObject favoriteShops(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        JsonArray list = new JsonArray();
        for (int id : page(favouriteIds(u, "shop"), p)) {
            Merchant m = merchant(id);
            list.add(o("id", id, "shopid", id, "merchname", m.merchname, "logo", m.logo));
        }
        return ok("", list);
    }

    private JsonObject favoriteArticles(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        JsonArray list = new JsonArray();
        for (int id : page(favouriteIds(u, "article"), p)) {
            Article a = article(id);
            list.add(o("id", id, "article_title", a.article_title, "resp_img", a.resp_img,
                    "article_date_v", a.article_date_v));
        }
        return ok("", list);
    }

    // =====================================================================================================
    // coupons

    private JsonObject couponTake(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        CouponTemplate t = template(p.integer("id", 0));
        if (t == null) {
            return fail("优惠券不存在");
        }
        if (t.timelimit == 1 && t.timeend < now()) {
            return fail("优惠券已过期");
        }
        if (hasTaken(u, t)) {
            return fail("您已领取过该优惠券");
        }
        CouponLog log = new CouponLog();
        log.id = nextLog++;
        log.user = u.id;
        log.template = t.id;
        couponLogs.add(log);
        return ok("", o("logid", log.id));
    }

    private JsonObject couponTakeResult(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        int logid = p.integer("logid", 0);
        CouponLog log = couponLogs.stream().filter(l -> l.id == logid && l.user == u.id).findFirst().orElse(null);
        if (log == null || log.done) {
            return fail("领取记录不存在");
        }
        log.done = true;
        CouponTemplate t = template(log.template);
        if (hasTaken(u, t)) {
            return fail("您已领取过该优惠券");
        }
        UserCoupon c = new UserCoupon();
        c.id = nextCoupon++;
        c.user = u.id;
        c.template = t.id;
        c.gettime = now();
        userCoupons.add(c);
        return ok("领取成功", o("id", c.id));
    }

    private JsonObject couponMine(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        String cate = p.str("cate");
        JsonArray list = new JsonArray();
        for (UserCoupon c : userCoupons) {
            if (c.user != u.id) {
                continue;
            }
            boolean show = switch (cate) {
                case "user" -> c.used;
                case "past" -> !c.used && expired(c);
                default -> !c.used && !expired(c);
            };
            if (show) {
                list.add(couponJson(c));
            }
        }
        return ok("", o("list", list));
    }

    private JsonObject couponForOrder(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        double money = p.num("money", 0);
        Map<String, Object> merchs = p.tree("merchs");
        JsonArray list = new JsonArray();
        for (UserCoupon c : userCoupons) {
            if (c.user != u.id || c.used || expired(c)) {
                continue;
            }
            CouponTemplate t = template(c.template);
            double base;
            if (t.merchid == 0) {
                base = money;
            } else {
                Object m = merchs.get(String.valueOf(t.merchid));
                base = m instanceof Map ? parse(String.valueOf(((Map<?, ?>) m).get("ggprice"))) : 0;
            }
            if (base > 0 && base >= t.enough) {
                list.add(couponJson(c));
            }
        }
        return ok("", o("coupons", list));
    }

    private JsonObject couponJson(UserCoupon c) {
        CouponTemplate t = template(c.template);
        Merchant m = merchant(t.merchid);
        long timeend = t.timelimit == 1 ? t.timeend : (t.days > 0 ? c.gettime + t.days * 86400L : 0);
        String backstr = switch (t.backtype) {
            case 1 -> "打折";
            case 2 -> "返现";
            default -> "立减";
        };
        // timedays goes out in seconds: the coupon card shows gettime + timedays as the last day
        return o("id", c.id, "couponid", t.id, "couponname", t.couponname, "thumb", "", "gettime", c.gettime,
                "timelimit", t.timelimit, "timedays", t.timelimit == 0 ? t.days * 86400L : 0L,
                "timestart", c.gettime, "timeend", timeend, "enough", t.enough, "backtype", t.backtype,
                "deduct", t.deduct, "discount", t.discount, "backmoney", t.backmoney, "backcredit", 0,
                "backredpack", 0, "bgcolor", "#ff5555", "merchid", t.merchid,
                "merchname", m == null ? "" : m.merchname, "past", expired(c),
                "timestr", timeend == 0 ? "永久有效" : date(timeend).substring(0, 10) + " 前有效", "css", "",
                "backstr", backstr, "backpre", t.backtype != 1, "_backmoney", t.backmoney, "used", c.used ? 1 : 0);
    }

    // =====================================================================================================
    // catalogue

    private JsonObject categories(Params p) {
        JsonArray list = new JsonArray();
        for (Category c : seed.categories) {
            JsonArray children = new JsonArray();
            for (Category child : c.children) {
                children.add(o("id", child.id, "name", child.name, "thumb", child.thumb, "parentid", c.id));
            }
            list.add(o("id", c.id, "name", c.name, "thumb", c.thumb, "parentid", 0, "children_list", children));
        }
        return ok("", list);
    }

    private JsonObject goodsList(Params p) {
        String keywords = p.str("keywords");
        int cate = p.integer("cate", 0);
        List<Goods> found = new ArrayList<>();
        for (Goods g : seed.goods) {
            if (!keywords.isEmpty() && !g.title.toLowerCase(Locale.ROOT).contains(keywords.toLowerCase(Locale.ROOT))) {
                continue;
            }
            if (p.has("cate") && !inCategory(g, cate)) {
                continue;
            }
            found.add(g);
        }
        Comparator<Goods> order = switch (p.str("sort")) {
            case "sales_sum" -> Comparator.comparingInt(g -> g.salesreal);
            case "shop_price" -> Comparator.comparingDouble(g -> g.price);
            case "is_new" -> Comparator.comparingInt(g -> g.id);
            default -> null;
        };
        if (order != null) {
            found.sort("asc".equals(p.str("sort_asc")) ? order : order.reversed());
        }
        JsonArray list = new JsonArray();
        for (Goods g : page(found, p)) {
            list.add(o("id", g.id, "title", g.title, "thumb", g.thumb, "marketprice", g.price,
                    "productprice", g.productprice, "sales", g.salesreal, "merchid", g.merchid));
        }
        return ok("", o("goods_list", list, "total", found.size(), "pagesize", seed.settings.pagesize));
    }

    private JsonObject goodsDetail(Params p) {
        Goods g = goods(p.integer("id", 0));
        if (g == null) {
            return fail("商品不存在");
        }
        User u = auth(p);
        Merchant m = merchant(g.merchid);
        JsonElement specList = JsonNull.INSTANCE; // goods without specs: null, so the app asks for no spec
        if (!g.specs.isEmpty()) {
            JsonArray groups = new JsonArray();
            for (SpecGroup group : g.specs) {
                JsonArray items = new JsonArray();
                for (SpecItem item : group.items) {
                    items.add(o("spec_name", group.name, "item_id", item.id, "item", item.item, "src", item.src));
                }
                groups.add(items);
            }
            specList = groups;
        }
        JsonArray prices = new JsonArray();
        for (Option opt : g.options) {
            prices.add(o("id", opt.id, "key", opt.key, "price", opt.price, "productprice", opt.productprice,
                    "store_count", opt.stock));
        }
        JsonArray attrs = new JsonArray();
        for (Model.Attr a : g.attrs) {
            attrs.add(o("title", a.title, "value", a.value, "goodsid", g.id));
        }
        JsonArray gallery = new JsonArray();
        for (String img : g.gallery) {
            gallery.add(o("image_url", img));
        }
        JsonObject goods = o("goods_id", g.id, "goods_name", g.title, "shop_price", g.price,
                "market_price", g.productprice, "store_count", stock(g), "unit", g.unit, "salesreal", g.salesreal,
                "goods_content", g.content, "original_img", g.thumb, "istime", g.istime ? 1 : 0,
                "timestart", g.istime ? started - 86400L : 0L, "timeend", g.istime ? started + g.timedays * 86400L : 0L,
                "is_on_sale", true, "dispatchprice", m == null ? 0.0 : m.dispatchprice,
                "minbuy", 0, "maxbuy", 0, "usermaxbuy", 0, "goods_attr_list", attrs, "goods_spec_list", specList);
        JsonObject shop = m == null ? null : o("id", m.id, "merchname", m.merchname, "logo", m.logo, "desc", m.desc);
        return ok("", o("goods", goods, "gallery", gallery, "goods_attr_list", attrs, "spec_goods_price", prices,
                "shop", shop, "isfavorite", u != null && isFavourite(u, "goods", g.id) ? 1 : 0));
    }

    private JsonObject goodsComments(Params p) {
        int id = p.integer("id", 0);
        if (goods(id) == null) {
            return fail("商品不存在");
        }
        String level = p.str("level");
        JsonArray list = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.goodsid != id || !levelMatches(level, c)) {
                continue;
            }
            list.add(o("level", c.level, "nickname", c.nickname, "headimgurl", c.headimgurl, "content", c.content,
                    "createtime", c.createtime, "images", c.images, "reply_content", c.reply_content,
                    "reply_images", c.reply_images, "append_content", c.append_content,
                    "append_images", c.append_images, "append_reply_content", c.append_reply_content,
                    "append_reply_images", c.append_reply_images));
        }
        return ok("", o("list", list));
    }

    private static boolean levelMatches(String level, Comment c) {
        return switch (level) {
            case "good" -> c.level >= 4;
            case "normal" -> c.level == 3 || c.level == 2;
            case "bad" -> c.level <= 1;
            case "pic" -> !c.images.isEmpty();
            default -> true;
        };
    }

    // =====================================================================================================
    // cart

    private JsonObject cartAdd(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        Goods g = goods(p.integer("id", 0));
        int optionId = p.integer("optionid", 0);
        int total = p.integer("total", 1);
        CartRow row = cart.stream().filter(c -> c.user == u.id && g != null && c.goods == g.id && c.option == optionId)
                .findFirst().orElse(null);
        String error = checkLine(g, optionId, total + (row == null ? 0 : row.total));
        if (error != null) {
            return fail(error);
        }
        if (row == null) {
            row = new CartRow();
            row.id = nextCart++;
            row.user = u.id;
            row.goods = g.id;
            row.option = optionId;
            cart.add(row);
        }
        row.total += total;
        return ok("已加入购物车", o("id", row.id, "total", row.total));
    }

    private JsonObject cartList(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        JsonObject groups = new JsonObject();
        for (CartRow c : cart) {
            if (c.user != u.id) {
                continue;
            }
            Goods g = goods(c.goods);
            Option opt = option(g, c.option);
            Merchant m = merchant(g.merchid);
            String key = String.valueOf(g.merchid);
            if (!groups.has(key)) {
                groups.add(key, new JsonArray());
            }
            groups.getAsJsonArray(key).add(o("id", c.id, "goodsid", g.id, "optionid", c.option,
                    "optiontitle", opt == null ? "" : opt.title, "title", g.title, "thumb", g.thumb,
                    "marketprice", price(g, opt), "productprice", opt == null ? g.productprice : opt.productprice,
                    "total", c.total, "selected", c.selected ? 1 : 0, "checked", c.selected ? 1 : 0,
                    "stock", opt == null ? g.stock : opt.stock, "minbuy", 0, "maxbuy", 0, "usermaxbuy", 0,
                    "totalmaxbuy", 0, "merchid", g.merchid, "merchsale", 0, "store_name", m == null ? "" : m.merchname,
                    "unit", g.unit, "isdiscount", 0, "isdiscount_discounts", "", "isdiscount_time", 0,
                    "isnodiscount", 0, "isfavorite", isFavourite(u, "goods", g.id) ? 1 : 0));
        }
        return ok("", groups);
    }

    private JsonObject cartUpdate(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        CartRow row = cartRow(u, p.integer("id", 0));
        if (row == null) {
            return fail("购物车中没有该商品");
        }
        int optionId = p.has("optionid") ? p.integer("optionid", row.option) : row.option;
        int total = p.integer("total", row.total);
        String error = checkLine(goods(row.goods), optionId, total);
        if (error != null) {
            return fail(error);
        }
        row.option = optionId;
        row.total = total;
        return ok("修改成功", o("id", row.id, "total", row.total));
    }

    private JsonObject cartRemove(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        List<CartRow> rows = cartRows(u, p);
        if (rows.isEmpty()) {
            return fail("购物车中没有该商品");
        }
        cart.removeAll(rows);
        return ok("删除成功", new JsonObject());
    }

    private JsonObject cartSelect(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        List<CartRow> rows = cartRows(u, p);
        if (rows.isEmpty()) {
            return fail("购物车中没有该商品");
        }
        for (CartRow row : rows) {
            row.selected = "1".equals(p.str("selected"));
        }
        return ok("", new JsonObject());
    }

    /** The user's rows named by id (or cart_ids), one id or several separated by commas. */
    private List<CartRow> cartRows(User u, Params p) {
        String ids = p.has("id") ? p.str("id") : p.str("cart_ids");
        List<CartRow> rows = new ArrayList<>();
        for (String id : ids.split(",")) {
            CartRow row = cartRow(u, (int) parse(id.trim()));
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    // =====================================================================================================
    // goods orders

    private JsonObject orderPreview(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        List<Line> lines = new ArrayList<>();
        if (p.has("id")) {
            Goods g = goods(p.integer("id", 0));
            int optionId = p.integer("optionid", 0);
            int total = p.integer("total", 1);
            String error = checkLine(g, optionId, total);
            if (error != null) {
                return fail(error);
            }
            lines.add(line(g, optionId, total));
        } else {
            for (CartRow c : cart) {
                if (c.user == u.id && c.selected) {
                    String error = checkLine(goods(c.goods), c.option, c.total);
                    if (error != null) {
                        return fail(goods(c.goods).title + "：" + error);
                    }
                    lines.add(line(goods(c.goods), c.option, c.total));
                }
            }
            if (lines.isEmpty()) {
                return fail("请选择要结算的商品");
            }
        }
        Totals t = totals(lines);
        JsonArray cartList = new JsonArray();
        for (Line l : lines) {
            Merchant m = merchant(l.merchid);
            cartList.add(o("goodsid", l.goods, "optionid", l.option, "total", l.total, "title", l.title,
                    "thumb", l.thumb, "optiontitle", l.optiontitle, "marketprice", l.price, "unitprice", l.price,
                    "ggprice", l.price * l.total, "merchid", l.merchid, "store_name", m == null ? "" : m.merchname,
                    "dispatchprice", m == null ? 0.0 : m.dispatchprice, "stock", stock(goods(l.goods), l.option),
                    "checked", 1, "type", 1, "dflag", 0));
        }
        JsonObject merchs = new JsonObject();
        for (Map.Entry<Integer, Double> e : t.perMerchant.entrySet()) {
            merchs.add(String.valueOf(e.getKey()), o("merchid", e.getKey(), "ggprice", e.getValue()));
        }
        int num = lines.stream().mapToInt(l -> l.total).sum();
        return ok("", o("cartList", cartList,
                "totalPrice", o("total_fee", t.goods, "dispatch_price", t.dispatch,
                        "enoughmoney", seed.settings.enoughmoney, "enoughdeduct", t.enoughdeduct,
                        "realprice", t.goods + t.dispatch - t.enoughdeduct, "cut_fee", 0.0, "deductmoney", 0.0,
                        "discountprice", 0.0, "isdiscountprice", 0.0, "num", num),
                "createInfo", o("merchs", merchs, "fromcart", p.has("id") ? 0 : 1)));
    }

    private JsonObject orderSubmit(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        Address address = address(u, p.integer("addressid", 0));
        if (address == null) {
            return fail("请选择收货地址");
        }
        int paytype = p.integer("paytype", 0);
        if (paytype != 21 && paytype != 22) {
            return fail("请选择支付方式");
        }
        List<Line> lines = new ArrayList<>();
        for (Object entry : p.tree("goods").values()) {
            if (!(entry instanceof Map)) {
                continue;
            }
            Map<?, ?> item = (Map<?, ?>) entry;
            Goods g = goods((int) parse(String.valueOf(item.get("goodsid"))));
            int optionId = (int) parse(String.valueOf(item.get("optionid")));
            int total = (int) parse(String.valueOf(item.get("total")));
            String error = checkLine(g, optionId, total);
            if (error != null) {
                return fail(error);
            }
            lines.add(line(g, optionId, total));
        }
        if (lines.isEmpty()) {
            return fail("没有要购买的商品");
        }
        Totals t = totals(lines);
        UserCoupon coupon = null;
        double couponprice = 0;
        if (!p.str("couponid").isEmpty() && p.integer("couponid", 0) != 0) {
            int couponId = p.integer("couponid", 0);
            coupon = userCoupons.stream().filter(c -> c.id == couponId && c.user == u.id).findFirst().orElse(null);
            CouponTemplate tpl = coupon == null ? null : template(coupon.template);
            double base = tpl == null ? 0 : tpl.merchid == 0 ? t.goods : t.perMerchant.getOrDefault(tpl.merchid, 0.0);
            if (coupon == null || coupon.used || expired(coupon) || base <= 0 || base < tpl.enough) {
                return fail("优惠券不可用");
            }
            couponprice = switch (tpl.backtype) {
                case 0 -> Math.min(tpl.deduct, base);
                case 1 -> round(base * (1 - tpl.discount / 10));
                default -> 0;
            };
        }
        for (Line l : lines) {
            take(goods(l.goods), l.option, l.total);
        }
        if (coupon != null) {
            coupon.used = true;
        }
        if ("1".equals(p.str("fromcart"))) {
            cart.removeIf(c -> c.user == u.id && lines.stream().anyMatch(l -> l.goods == c.goods && l.option == c.option));
        }
        Order o = new Order();
        o.id = nextOrder++;
        o.user = u.id;
        o.ordersn = "SH" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%06d", o.id);
        o.status = 0;
        o.paytype = paytype;
        o.lines = lines;
        o.goodsprice = t.goods;
        o.dispatchprice = t.dispatch;
        o.enoughdeduct = t.enoughdeduct;
        o.couponprice = couponprice;
        o.price = Math.max(0, round(t.goods + t.dispatch - t.enoughdeduct - couponprice));
        o.coupon = coupon == null ? 0 : coupon.id;
        o.address = copy(address);
        o.createtime = now();
        orders.add(o);
        return ok("下单成功", o("orderid", o.id, "ordersn", o.ordersn));
    }

    private JsonObject orderPay(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        Order o = order(u, p.integer("id", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.status != 0) {
            return fail("订单已支付或已取消");
        }
        boolean ali = "1".equals(p.str("is_ali"));
        o.paytype = ali ? 22 : 21;
        return ok("", payData(ali, o.ordersn, o.price, o.lines.get(0).title));
    }

    private JsonObject orderList(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        String status = p.str("status");
        List<Order> found = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.user != u.id || o.userdeleted) {
                continue;
            }
            boolean show = switch (status) {
                case "" -> true;
                case "4" -> o.refundstate != 0;
                default -> String.valueOf(o.status).equals(status);
            };
            if (show) {
                found.add(o);
            }
        }
        // keyed by position on the page, plus the total count: the app reads every key but "total" as one order
        JsonObject result = new JsonObject();
        List<Order> page = page(found, p);
        for (int i = 0; i < page.size(); i++) {
            Order o = page.get(i);
            result.add(String.valueOf(i), o("id", o.id, "ordersn", o.ordersn, "status", o.status,
                    "statusstr", statusText(o), "price", o.price, "goodsprice", o.goodsprice,
                    "dispatchprice", o.dispatchprice, "paytype", o.paytype, "refundid", o.refundid,
                    "refundstate", o.refundstate, "iscomment", o.iscomment, "createtime", o.createtime,
                    "goods", linesJson(o)));
        }
        result.addProperty("total", String.valueOf(found.size()));
        return ok("", result);
    }

    private JsonObject orderDetail(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        Order o = order(u, p.integer("id", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        Address a = o.address;
        return ok("", o("id", o.id, "ordersn", o.ordersn, "status", o.status, "price", o.price,
                "goodsprice", o.goodsprice, "dispatchprice", o.dispatchprice, "couponprice", o.couponprice,
                "deductenough", o.enoughdeduct, "discountprice", 0.0, "paytype", o.paytype, "createtime", o.createtime,
                "paytime", o.paytime, "sendtime", o.sendtime, "finishtime", o.finishtime, "remark", "",
                "couponid", o.coupon, "addressid", a.id, "iscomment", o.iscomment,
                "address", a.province + a.city + a.area + a.address,
                "address_info", o("id", a.id, "realname", a.realname, "mobile", a.mobile, "province", a.province,
                        "city", a.city, "area", a.area, "address", a.address),
                "refundid", o.refundid, "refundstate", o.refundstate, "refundtime", o.refundtime,
                "refund", o.refundstate == 0 ? null : o("msg", "退款申请中，等待商家处理", "reply", "",
                        "reason", o.refundreason, "price", o.refundprice, "rtype", o.rtype, "imgs", o.refundimages),
                "order_status_desc", statusText(o), "canrefund", (o.status == 1 || o.status == 2) && o.refundstate == 0,
                "showverify", false, "store", false, "carrier", false, "canverify", false, "store_name", null,
                "expresscom", o.expresscom, "expresssn", o.expresssn, "userdeleted", o.userdeleted ? 1 : 0,
                "deleted", 0, "merchid", o.lines.get(0).merchid, "goods_list", linesJson(o)));
    }

    private JsonObject orderCancel(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        Order o = order(u, p.integer("id", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.status != 0) {
            return fail("只有待付款的订单可以取消");
        }
        o.status = -1;
        for (Line l : o.lines) {
            take(goods(l.goods), l.option, -l.total);
        }
        userCoupons.stream().filter(c -> c.id == o.coupon).forEach(c -> c.used = false);
        return ok("订单已取消", new JsonObject());
    }

    private JsonObject orderDelete(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        Order o = order(u, p.integer("id", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.status != -1 && o.status != 3) {
            return fail("只有已取消或已完成的订单可以删除");
        }
        o.userdeleted = true;
        return ok("订单已删除", new JsonObject());
    }

    private JsonObject orderFinish(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        Order o = order(u, p.integer("id", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.status != 2) {
            return fail("订单尚未发货");
        }
        if (o.refundstate != 0) {
            return fail("订单退款处理中");
        }
        o.status = 3;
        o.finishtime = now();
        o.express.add(new String[]{"已签收", date(o.finishtime)});
        return ok("已确认收货", new JsonObject());
    }

    private JsonObject orderExpress(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        Order o = order(u, p.integer("id", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.expresssn.isEmpty()) {
            return fail("暂无物流信息");
        }
        JsonArray steps = new JsonArray();
        for (int i = o.express.size() - 1; i >= 0; i--) {
            steps.add(o("step", o.express.get(i)[0], "time", o.express.get(i)[1]));
        }
        return ok("", o("expresslist", steps, "goods", linesJson(o),
                "order", o("id", o.id, "ordersn", o.ordersn, "status", o.status, "price", o.price,
                        "expresscom", o.expresscom, "expresssn", o.expresssn, "sendtime", o.sendtime)));
    }

    private JsonObject refundApply(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        Order o = order(u, p.integer("id", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.status != 1 && o.status != 2) {
            return fail("该订单不能申请退款");
        }
        if (o.refundstate != 0) {
            return fail("退款申请已提交");
        }
        if (p.str("reason").isEmpty()) {
            return fail("退款原因不能为空");
        }
        double price = p.num("price", -1);
        if (price <= 0 || price > o.price) {
            return fail("退款金额不正确");
        }
        o.refundid = nextRefund++;
        o.refundstate = 1;
        o.refundreason = p.str("reason");
        o.refundprice = money(price);
        o.rtype = p.integer("rtype", 0);
        o.refundimages = Params.strings(p.tree("imgs"));
        o.refundtime = now();
        return ok("退款申请已提交", o("refundid", o.refundid));
    }

    private JsonObject refundCancel(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        Order o = order(u, p.integer("id", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.refundstate == 0) {
            return fail("该订单没有退款申请");
        }
        o.refundid = 0;
        o.refundstate = 0;
        o.refundreason = "";
        o.refundprice = "";
        o.refundimages = new ArrayList<>();
        o.refundtime = 0;
        return ok("已取消退款申请", new JsonObject());
    }

    private JsonObject commentSubmit(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        Order o = order(u, p.integer("orderid", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.status != 3 || o.iscomment >= 2) {
            return fail("该订单不能评价");
        }
        List<Map<?, ?>> entries = new ArrayList<>();
        for (Object entry : p.tree("comments").values()) {
            if (entry instanceof Map) {
                Map<?, ?> c = (Map<?, ?>) entry;
                int goodsId = (int) parse(String.valueOf(c.get("goodsid")));
                if (o.lines.stream().noneMatch(l -> l.goods == goodsId)) {
                    return fail("订单中没有该商品");
                }
                if (c.get("content") == null || String.valueOf(c.get("content")).trim().isEmpty()) {
                    return fail("请填写评价内容");
                }
                entries.add(c);
            }
        }
        if (entries.isEmpty()) {
            return fail("请填写评价内容");
        }
        for (Map<?, ?> c : entries) {
            int goodsId = (int) parse(String.valueOf(c.get("goodsid")));
            String content = String.valueOf(c.get("content")).trim();
            List<String> images = Params.strings(c.get("images"));
            if (o.iscomment == 0) {
                Comment added = new Comment();
                added.goodsid = goodsId;
                added.orderid = o.id;
                added.optionid = (int) parse(String.valueOf(c.get("optionid")));
                added.user = u.id;
                added.nickname = u.nickname;
                added.headimgurl = u.avatar;
                int level = (int) parse(String.valueOf(c.get("level")));
                added.level = level < 1 || level > 5 ? 5 : level;
                added.content = content;
                added.images = images;
                added.createtime = date(now());
                comments.add(added);
            } else {
                for (Comment old : comments) {
                    if (old.orderid == o.id && old.goodsid == goodsId) {
                        old.append_content = content;
                        old.append_images = images;
                    }
                }
            }
        }
        o.iscomment++;
        return ok(o.iscomment == 1 ? "评价成功" : "追加评价成功", new JsonObject());
    }

    // =====================================================================================================
    // merchant application (raw answers: status as a string, read key by key)

    private JsonObject shopRegister(Params p) {
        User u = auth(p);
        if (u == null) {
            return raw("0", "请先登录", new JsonObject());
        }
        Application app = applications.stream().filter(a -> a.user == u.id).findFirst().orElse(null);
        if (!p.has("merchname")) {
            if (app == null) {
                return raw("-1", "", seed.agreement.deepCopy());
            }
            JsonObject result = app.fields.deepCopy();
            result.addProperty("id", String.valueOf(app.id));
            result.addProperty("uniacid", "18186");
            result.addProperty("status", String.valueOf(app.status));
            result.addProperty("applytime", String.valueOf(app.applytime));
            result.addProperty("openid", "");
            result.addProperty("applytitle", seed.agreement.get("applytitle").getAsString());
            result.addProperty("applycontent", seed.agreement.get("applycontent").getAsString());
            return raw("1002", app.status == 1 ? "您的入驻申请已通过" : "您已提交过申请，请等待审核", result);
        }
        if (app != null && app.status == 1) {
            return raw("1002", "您的入驻申请已通过", new JsonObject());
        }
        for (String key : new String[]{"merchname", "salecate", "desc", "realname", "mobile", "address", "uname", "upass"}) {
            if (p.str(key).isEmpty()) {
                return raw("0", "请填写完整的入驻信息", new JsonObject());
            }
        }
        if (!p.str("mobile").matches(MOBILE)) {
            return raw("0", "手机号格式不正确", new JsonObject());
        }
        if (app == null) {
            app = new Application();
            app.id = nextApplication++;
            app.user = u.id;
            applications.add(app);
        }
        JsonObject fields = new JsonObject();
        for (String key : new String[]{"merchname", "salecate", "desc", "realname", "mobile", "address", "uname", "upass", "license"}) {
            fields.addProperty(key, p.str(key));
        }
        app.fields = fields;
        app.applytime = now();
        app.status = 0;
        return raw("1", "申请已提交，请等待审核", new JsonObject());
    }

    // =====================================================================================================
    // articles and live

    private JsonObject articleCategories() {
        JsonArray list = new JsonArray();
        int order = 0;
        for (ArticleCategory c : seed.articleCategories) {
            list.add(o("id", c.id, "uniacid", 18186, "category_name", c.category_name, "displayorder", order++,
                    "isshow", 1));
        }
        return ok("", list);
    }

    private JsonObject articleList(Params p) {
        int cateid = p.integer("cateid", 0);
        JsonArray list = new JsonArray();
        for (Article a : seed.articles) {
            if (a.cateid == cateid) {
                list.add(o("id", a.id, "article_title", a.article_title, "article_author", a.article_author,
                        "article_date_v", a.article_date_v, "resp_desc", a.resp_desc, "resp_img", a.resp_img,
                        "article_rule_money", 0, "article_rule_credit", 0));
            }
        }
        return ok("", list);
    }

    private JsonObject article(Params p) {
        Article a = article(p.integer("aid", 0));
        if (a == null) {
            return fail("文章不存在");
        }
        User u = auth(p);
        a.readnum++;
        return ok("", o("id", a.id, "article_title", a.article_title, "article_author", a.article_author,
                "article_date_v", a.article_date_v, "article_content", a.article_content, "resp_desc", a.resp_desc,
                "resp_img", a.resp_img, "readnum", a.readnum, "likenum", a.likenum, "like_person", new JsonArray(),
                "isfavorite", u != null && isFavourite(u, "article", a.id) ? 1 : 0));
    }

    private JsonObject liveList(Params p) {
        JsonArray list = new JsonArray();
        for (Live l : page(seed.lives, p)) {
            long time = started + l.hours * 3600L;
            list.add(o("id", l.id, "title", l.title, "thumb", l.thumb, "covertype", 0, "cover", l.thumb,
                    "livetime", time, "lastlivetime", time, "subscribe", 0, "living", l.living ? 1 : 0,
                    "link", "{base}live/room?id=" + l.id));
        }
        return ok("", list);
    }

    /** The title of the live room a live link names (for the little page the stand-in serves there). */
    synchronized String liveTitle(String query) {
        Params p = new Params("GET");
        p.addForm(query);
        int id = p.integer("id", 0);
        return seed.lives.stream().filter(l -> l.id == id).map(l -> l.title).findFirst().orElse("");
    }

    // =====================================================================================================
    // crowd funding

    private JsonObject crowdHome() {
        JsonArray hot = new JsonArray();
        for (Project p : seed.crowdProjects) {
            if (p.hot) {
                hot.add(projectJson(p));
            }
        }
        JsonArray category = new JsonArray();
        for (CrowdCategory c : seed.crowdCategories) {
            JsonArray goods = new JsonArray();
            for (Project p : seed.crowdProjects) {
                if (p.cate == c.id) {
                    goods.add(projectJson(p));
                }
            }
            category.add(o("id", c.id, "name", c.name, "goods", goods));
        }
        JsonArray banner = new JsonArray();
        seed.crowdBanner.forEach(banner::add);
        return ok("", o("banner", banner, "expect", new JsonArray(), "hotGoods", hot, "category", category));
    }

    private JsonObject crowdDetail(Params p) {
        Project pr = project(p.integer("goodsid", 0));
        if (pr == null) {
            return fail("项目不存在");
        }
        User u = auth(p);
        JsonArray images = new JsonArray();
        for (String img : pr.images) {
            images.add(o("image_url", img));
        }
        JsonArray items = new JsonArray();
        for (Tier t : pr.tiers) {
            items.add(o("id", t.id, "cgoodsid", pr.id, "title", t.title, "count", t.count, "total", t.total,
                    "price", t.price, "support", t.support, "description", t.description, "thumb", pr.thumb,
                    "thumb_url", List.of(o("image_url", pr.thumb)), "status", 1, "createtime", pr.starttime));
        }
        long left = pr.endtime - now();
        JsonObject goods = o("id", pr.id, "uniacid", 10412, "category", pr.cate, "title", pr.title,
                "shorttitle", pr.title, "description", pr.description, "content", pr.content, "thumb", pr.thumb,
                "thumb_url", images, "price", pr.price, "orderprice", pr.orderprice, "support", pr.support,
                "limittime", pr.limitdays, "hastime", left > 0 ? "剩余" + ((left + 86399) / 86400) + "天" : "已结束",
                "crowd", crowd(pr), "isfavorite", u != null && isFavourite(u, "crowd", pr.id) ? 1 : 0,
                "starttime", pr.starttime, "endtime", pr.endtime, "createtime", pr.starttime,
                "dispatchprice", pr.dispatchprice, "freight", pr.dispatchprice, "status", 1,
                "success", pr.orderprice >= pr.price ? 1 : 0, "items", items);
        JsonArray hot = new JsonArray();
        for (Project other : seed.crowdProjects) {
            if (other.hot && other != pr) {
                hot.add(projectJson(other));
            }
        }
        return ok("", o("goods", goods, "info", seed.crowdInfo, "hotGoods", hot));
    }

    private JsonObject crowdCollect(Params p) {
        User u = auth(p);
        boolean on = "1".equals(p.str("isfavorite"));
        if (u == null) {
            return fail("请先登录", o("isfavorite", 0));
        }
        Project pr = project(p.integer("goodsid", 0));
        if (pr == null) {
            return fail("项目不存在", o("isfavorite", 0));
        }
        setFavourite(u, "crowd", pr.id, on);
        return ok(on ? "收藏成功" : "已取消收藏", o("isfavorite", on ? 1 : 0));
    }

    private JsonObject crowdCollectList(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        JsonArray list = new JsonArray();
        for (int id : page(favouriteIds(u, "crowd"), p)) {
            Project pr = project(id);
            list.add(o("id", id, "goodsid", id, "title", pr.title, "thumb", pr.thumb, "price", pr.price,
                    "orderprice", pr.orderprice, "type", pr.type));
        }
        return ok("", list);
    }

    private JsonObject crowdOrderPreview(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        Project pr = project(p.integer("goodsid", 0));
        Tier t = pr == null ? null : tier(pr, p.integer("itemsid", 0));
        int total = p.integer("total", 1);
        String error = checkTier(pr, t, total);
        if (error != null) {
            return fail(error);
        }
        return ok("", o("info", seed.crowdInfo,
                "goods", o("goodsid", pr.id, "itemsid", t.id, "title", pr.title, "thumb", pr.thumb,
                        "description", t.description, "price", t.price, "dispatchprice", pr.dispatchprice,
                        "freight", pr.dispatchprice, "count", t.count, "starttime", pr.starttime,
                        "endtime", pr.endtime, "weight", 0, "dispatchtype", 0, "dispatchid", 0),
                "total", total, "totalprice", t.price * total + pr.dispatchprice));
    }

    private JsonObject crowdOrderCreate(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        Project pr = project(p.integer("goodsid", 0));
        Tier t = pr == null ? null : tier(pr, p.integer("itemsid", 0));
        int total = p.integer("total", 1);
        String error = checkTier(pr, t, total);
        if (error != null) {
            return fail(error);
        }
        Address a = address(u, p.integer("aid", 0));
        if (a == null) {
            return fail("请选择收货地址");
        }
        String paytype = p.values.getOrDefault("paytype", "");
        if (!paytype.equals("alipay ") && !paytype.equals("wechat")) {
            return fail("请选择支付方式");
        }
        t.total += total;
        CrowdOrder o = new CrowdOrder();
        o.id = nextCrowdOrder++;
        o.user = u.id;
        o.orderno = "CF" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%06d", o.id);
        o.project = pr.id;
        o.tier = t.id;
        o.total = total;
        o.goodsprice = t.price;
        o.freight = pr.dispatchprice;
        o.oprice = round(t.price * total + pr.dispatchprice);
        o.status = 0;
        o.paytype = paytype;
        o.address = copy(a);
        o.invoice = "1".equals(p.str("invoice")) ? "1" : "0";
        o.message = p.str("message");
        o.remark = p.str("remark");
        o.createtime = now();
        crowdOrders.add(o);
        return ok("下单成功", o("orderid", o.id, "orderno", o.orderno));
    }

    private JsonObject crowdOrderPay(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        CrowdOrder o = crowdOrder(u, p.integer("orderid", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.status != 0) {
            return fail("订单已支付或已取消");
        }
        boolean ali = "1".equals(p.str("is_ali"));
        return ok("", payData(ali, o.orderno, o.oprice, project(o.project).title));
    }

    private JsonObject crowdOrderList(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        String status = p.str("status");
        List<CrowdOrder> found = new ArrayList<>();
        for (int i = crowdOrders.size() - 1; i >= 0; i--) {
            CrowdOrder o = crowdOrders.get(i);
            if (o.user != u.id || o.deleted) {
                continue;
            }
            boolean show = switch (status) {
                case "1" -> o.status >= 1;
                case "-1" -> o.status == 0;
                default -> true;
            };
            if (show) {
                found.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (CrowdOrder o : page(found, p)) {
            list.add(crowdOrderJson(o));
        }
        return ok("", list);
    }

    private JsonObject crowdOrderDetail(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        CrowdOrder o = crowdOrder(u, p.integer("orderid", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        JsonObject order = crowdOrderJson(o);
        order.addProperty("createtime", date(o.createtime));
        order.addProperty("endtime", date(project(o.project).endtime));
        order.addProperty("addressid", String.valueOf(o.address.id));
        order.addProperty("remark", o.remark);
        order.addProperty("description", tier(project(o.project), o.tier).description);
        Address a = o.address;
        return ok("", o("order", order, "address", o("id", a.id, "realname", a.realname, "mobile", a.mobile,
                "province", a.province, "city", a.city, "area", a.area, "address", a.address, "zipcode", a.zipcode,
                "isdefault", a.isdefault ? 1 : 0, "deleted", 0)));
    }

    private JsonObject crowdOrderCancel(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        CrowdOrder o = crowdOrder(u, p.integer("orderid", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.status != 0) {
            return fail("只有待付款的订单可以取消");
        }
        o.status = -1;
        tier(project(o.project), o.tier).total -= o.total;
        return ok("订单已取消", new JsonObject());
    }

    private JsonObject crowdOrderDelete(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        CrowdOrder o = crowdOrder(u, p.integer("orderid", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.status != -1 && o.status != 4) {
            return fail("只有已取消或已完成的订单可以删除");
        }
        o.deleted = true;
        return ok("订单已删除", new JsonObject());
    }

    private JsonObject crowdOrderFinish(Params p) {
        User u = auth(p);
        if (u == null) {
            return needLogin();
        }
        CrowdOrder o = crowdOrder(u, p.integer("orderid", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.status != 3) {
            return fail("订单尚未发货");
        }
        o.status = 4;
        return ok("已确认收货", new JsonObject());
    }

    private JsonObject projectJson(Project p) {
        double itemprice = p.tiers.stream().mapToDouble(t -> t.price).min().orElse(0);
        return o("id", p.id, "title", p.title, "description", p.description, "thumb", p.thumb, "price", p.price,
                "orderprice", p.orderprice, "itemprice", itemprice, "support", p.support, "crowd", crowd(p),
                "type", p.type);
    }

    private JsonObject crowdOrderJson(CrowdOrder o) {
        Project pr = project(o.project);
        Tier t = tier(pr, o.tier);
        String crowstatus = crowd(pr) == 2 ? "众筹中" : pr.orderprice >= pr.price ? "众筹成功" : "众筹失败";
        String paystatus = switch (o.status) {
            case -1 -> "已取消";
            case 0 -> "待付款";
            case 3 -> "已发货";
            case 4 -> "已完成";
            default -> "已付款";
        };
        return o("id", o.id, "orderno", o.orderno, "title", pr.title, "thumb", pr.thumb, "goodid", pr.id,
                "optionid", t.id, "optiontitle", t.title, "goodsprice", o.goodsprice, "total", o.total,
                "oprice", o.oprice, "freight", o.freight, "orderprice", pr.orderprice, "aimprice", pr.price,
                "crowd", crowd(pr), "crowstatus", crowstatus, "status", o.status, "paystatus", paystatus,
                "pay_type", o.paytype, "paytime", o.paytime, "starttime", pr.starttime, "endtime", pr.endtime,
                "success", pr.orderprice >= pr.price ? 1 : 0, "deleted", o.deleted ? 1 : 0);
    }

    /** 2 while the project takes support, 3 once it has ended. */
    private int crowd(Project p) {
        return now() < p.endtime ? 2 : 3;
    }

    private String checkTier(Project pr, Tier t, int total) {
        if (pr == null || t == null) {
            return "项目不存在";
        }
        if (crowd(pr) != 2) {
            return "众筹已结束";
        }
        if (total < 1) {
            return "数量不正确";
        }
        if (t.count - t.total < total) {
            return "剩余份数不足";
        }
        return null;
    }

    // =====================================================================================================
    // test hooks (called through ShopServer, never over HTTP)

    synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    synchronized void markPaid(int orderId) {
        Order o = orders.stream().filter(x -> x.id == orderId).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no order " + orderId));
        if (o.status != 0) {
            throw new IllegalStateException("order " + orderId + " has status " + o.status);
        }
        o.status = 1;
        o.paytime = now();
        for (Line l : o.lines) {
            goods(l.goods).salesreal += l.total;
        }
    }

    synchronized void markShipped(int orderId) {
        Order o = orders.stream().filter(x -> x.id == orderId).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no order " + orderId));
        if (o.status != 1) {
            throw new IllegalStateException("order " + orderId + " has status " + o.status);
        }
        o.status = 2;
        o.sendtime = now();
        o.expresscom = "顺丰速运";
        o.expresssn = "SF" + String.format(Locale.ROOT, "%010d", 1000000000L + o.id);
        o.express.add(new String[]{"已发货，快件已由顺丰速运揽收", date(o.sendtime)});
    }

    synchronized void markCrowdFundingPaid(int orderId) {
        CrowdOrder o = crowdOrders.stream().filter(x -> x.id == orderId).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no crowd-funding order " + orderId));
        if (o.status != 0) {
            throw new IllegalStateException("crowd-funding order " + orderId + " has status " + o.status);
        }
        Project pr = project(o.project);
        o.status = 1;
        o.paytime = now();
        tier(pr, o.tier).support++;
        pr.support++;
        pr.orderprice = round(pr.orderprice + o.goodsprice * o.total);
        if (pr.orderprice >= pr.price) {
            crowdOrders.stream().filter(x -> x.project == pr.id && x.status == 1).forEach(x -> x.status = 2);
        }
    }

    synchronized void markCrowdFundingShipped(int orderId) {
        CrowdOrder o = crowdOrders.stream().filter(x -> x.id == orderId).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no crowd-funding order " + orderId));
        if (o.status != 1 && o.status != 2) {
            throw new IllegalStateException("crowd-funding order " + orderId + " has status " + o.status);
        }
        o.status = 3;
    }

    synchronized int approveMerchant(String mobile) {
        User u = userByMobile(mobile);
        Application app = u == null ? null
                : applications.stream().filter(a -> a.user == u.id && a.status == 0).findFirst().orElse(null);
        if (app == null) {
            throw new IllegalStateException("no pending merchant application for " + mobile);
        }
        Merchant m = new Merchant();
        m.id = nextMerchant++;
        m.merchname = app.fields.get("merchname").getAsString();
        m.desc = app.fields.get("desc").getAsString();
        m.address = app.fields.get("address").getAsString();
        m.tel = app.fields.get("mobile").getAsString();
        m.logo = "{base}static/shop-" + m.id + "-logo.png";
        m.pcbgimage = "{base}static/shop-" + m.id + "-bg.png";
        m.owner = u.id;
        merchants.add(m);
        app.status = 1;
        u.shopid = m.id;
        return m.id;
    }

    synchronized int pageSize(int size) {
        int before = seed.settings.pagesize;
        seed.settings.pagesize = size;
        return before;
    }

    // =====================================================================================================
    // helpers: lookups

    private User auth(Params p) {
        Integer id = sessions.get(p.str("utoken"));
        return id == null ? null : users.get(id);
    }

    private User userByMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private boolean codeMatches(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }

    private Address address(User u, int id) {
        return addresses.stream().filter(a -> a.id == id && a.user == u.id).findFirst().orElse(null);
    }

    private Merchant merchant(int id) {
        return merchants.stream().filter(m -> m.id == id).findFirst().orElse(null);
    }

    private Goods goods(int id) {
        return seed.goods.stream().filter(g -> g.id == id).findFirst().orElse(null);
    }

    private static Option option(Goods g, int id) {
        return g == null ? null : g.options.stream().filter(o -> o.id == id).findFirst().orElse(null);
    }

    private Category category(int id) {
        for (Category c : seed.categories) {
            if (c.id == id) {
                return c;
            }
            for (Category child : c.children) {
                if (child.id == id) {
                    return child;
                }
            }
        }
        return null;
    }

    private boolean inCategory(Goods g, int cate) {
        if (g.cate == cate) {
            return true;
        }
        Category c = category(cate);
        return c != null && c.children.stream().anyMatch(child -> child.id == g.cate);
    }

    private CouponTemplate template(int id) {
        return seed.coupons.stream().filter(t -> t.id == id).findFirst().orElse(null);
    }

    private boolean hasTaken(User u, CouponTemplate t) {
        return userCoupons.stream().anyMatch(c -> c.user == u.id && c.template == t.id);
    }

    private boolean expired(UserCoupon c) {
        CouponTemplate t = template(c.template);
        if (t.timelimit == 1) {
            return t.timeend < now();
        }
        return t.days > 0 && c.gettime + t.days * 86400L < now();
    }

    private Article article(int id) {
        return seed.articles.stream().filter(a -> a.id == id).findFirst().orElse(null);
    }

    private Project project(int id) {
        return seed.crowdProjects.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    private static Tier tier(Project p, int id) {
        return p.tiers.stream().filter(t -> t.id == id).findFirst().orElse(null);
    }

    private CartRow cartRow(User u, int id) {
        return cart.stream().filter(c -> c.id == id && c.user == u.id).findFirst().orElse(null);
    }

    private Order order(User u, int id) {
        return orders.stream().filter(o -> o.id == id && o.user == u.id && !o.userdeleted).findFirst().orElse(null);
    }

    private CrowdOrder crowdOrder(User u, int id) {
        return crowdOrders.stream().filter(o -> o.id == id && o.user == u.id && !o.deleted).findFirst().orElse(null);
    }

    private boolean isFavourite(User u, String kind, int id) {
        return favourites.getOrDefault(u.id, Set.of()).contains(kind + ":" + id);
    }

    private void setFavourite(User u, String kind, int id, boolean on) {
        Set<String> set = favourites.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
        if (on) {
            set.add(kind + ":" + id);
        } else {
            set.remove(kind + ":" + id);
        }
    }

    /** The ids of one kind of favourite, newest first. */
    private List<Integer> favouriteIds(User u, String kind) {
        List<Integer> ids = new ArrayList<>();
        for (String key : favourites.getOrDefault(u.id, Set.of())) {
            if (key.startsWith(kind + ":")) {
                ids.add(0, Integer.parseInt(key.substring(kind.length() + 1)));
            }
        }
        return ids;
    }

    // =====================================================================================================
    // helpers: goods, stock, prices

    private static int stock(Goods g) {
        return g.options.isEmpty() ? g.stock : g.options.stream().mapToInt(o -> o.stock).sum();
    }

    private static int stock(Goods g, int optionId) {
        Option o = option(g, optionId);
        return o == null ? g.stock : o.stock;
    }

    private static double price(Goods g, Option o) {
        return o == null ? g.price : o.price;
    }

    /** Null when the goods can be bought in this option and quantity, else why not. */
    private static String checkLine(Goods g, int optionId, int total) {
        if (g == null) {
            return "商品不存在";
        }
        Option o = option(g, optionId);
        if (!g.options.isEmpty() && o == null) {
            return "请选择规格";
        }
        if (g.options.isEmpty() && optionId != 0) {
            return "规格不存在";
        }
        if (total < 1) {
            return "数量不正确";
        }
        if ((o == null ? g.stock : o.stock) < total) {
            return "库存不足";
        }
        return null;
    }

    /** Takes stock for an order (a negative total gives it back). */
    private static void take(Goods g, int optionId, int total) {
        Option o = option(g, optionId);
        if (o != null) {
            o.stock -= total;
        } else {
            g.stock -= total;
        }
    }

    private Line line(Goods g, int optionId, int total) {
        Option o = option(g, optionId);
        Line l = new Line();
        l.goods = g.id;
        l.option = optionId;
        l.merchid = g.merchid;
        l.total = total;
        l.price = price(g, o);
        l.title = g.title;
        l.thumb = g.thumb;
        l.optiontitle = o == null ? "" : o.title;
        return l;
    }

    private static final class Totals {
        double goods;
        double dispatch;
        double enoughdeduct;
        final Map<Integer, Double> perMerchant = new LinkedHashMap<>();
    }

    /** Goods total, freight (each shop's once), and the shop-wide "spend enoughmoney, save enoughdeduct". */
    private Totals totals(List<Line> lines) {
        Totals t = new Totals();
        for (Line l : lines) {
            t.goods = round(t.goods + l.price * l.total);
            t.perMerchant.merge(l.merchid, l.price * l.total, (a, b) -> round(a + b));
        }
        for (int merchid : t.perMerchant.keySet()) {
            Merchant m = merchant(merchid);
            t.dispatch = round(t.dispatch + (m == null ? 0 : m.dispatchprice));
        }
        if (seed.settings.enoughmoney > 0 && t.goods >= seed.settings.enoughmoney) {
            t.enoughdeduct = seed.settings.enoughdeduct;
        }
        return t;
    }

    private static String statusText(Order o) {
        if (o.refundstate != 0) {
            return "退款申请中";
        }
        return switch (o.status) {
            case -1 -> "订单已取消";
            case 0 -> "待付款";
            case 1 -> "待发货";
            case 2 -> "待收货";
            default -> "已完成";
        };
    }

    private static JsonArray linesJson(Order o) {
        JsonArray list = new JsonArray();
        for (Line l : o.lines) {
            list.add(o("goodsid", l.goods, "optionid", l.option, "title", l.title, "thumb", l.thumb,
                    "optiontitle", l.optiontitle, "price", l.price, "total", l.total));
        }
        return list;
    }

    private static Address copy(Address a) {
        Address c = new Address();
        c.id = a.id;
        c.user = a.user;
        c.realname = a.realname;
        c.mobile = a.mobile;
        c.province = a.province;
        c.city = a.city;
        c.area = a.area;
        c.address = a.address;
        c.zipcode = a.zipcode;
        c.sex = a.sex;
        c.isdefault = a.isdefault;
        return c;
    }

    private static JsonObject addressJson(Address a) {
        return o("id", a.id, "realname", a.realname, "mobile", a.mobile, "province", a.province, "city", a.city,
                "area", a.area, "address", a.address, "zipcode", a.zipcode, "sex", a.sex, "isdefault", a.isdefault ? 1 : 0);
    }

    /**
     * What the app hands to the payment SDK. Alipay: the signed order string. WeChat: the fields of a PayReq.
     * The order stays unpaid: no provider answers here.
     */
    private JsonObject payData(boolean ali, String sn, double amount, String subject) {
        String timestamp = String.valueOf(now());
        if (ali) {
            String biz = "{\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + money(amount)
                    + "\",\"subject\":\"" + subject.replace("\"", "") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            Map<String, String> fields = new TreeMap<>();
            fields.put("app_id", "stand-in");
            fields.put("biz_content", biz);
            fields.put("charset", "utf-8");
            fields.put("method", "alipay.trade.app.pay");
            fields.put("sign_type", "RSA2");
            fields.put("timestamp", date(now()));
            fields.put("version", "1.0");
            StringBuilder s = new StringBuilder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                s.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
            }
            // Alipay's RSA2 sign type is an RSA signature over SHA-256, made with the merchant's
            // private key and Base64-encoded. This sign is only an unkeyed SHA-256 hex digest of
            // the encoded string, trailing & included, so only the layout matches.
            s.append("sign=").append(digest("SHA-256", s.toString()));
            return o("alipay", s.toString());
        }
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", "stand-in-appid");
        fields.put("partnerid", "stand-in-partner");
        // A WeChat Pay prepay id normally comes back from its unified order call; here no call is
        // made and the id is just wx followed by the order number.
        fields.put("prepayid", "wx" + sn);
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", hex(16));
        fields.put("timestamp", timestamp);
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // This has the same layout as WeChat Pay's MD5 signature (sorted pairs, then key=...,
        // upper-cased hex), but it is keyed with a fixed string instead of a merchant API key.
        String sign = digest("MD5", s + "key=stand-in-key").toUpperCase(Locale.ROOT);
        JsonObject data = new JsonObject();
        fields.forEach(data::addProperty);
        data.addProperty("sign", sign);
        return o("data", data);
    }

    // =====================================================================================================
    // helpers: JSON and values

    private static JsonObject ok(String msg, JsonElement result) {
        JsonObject j = new JsonObject();
        j.addProperty("status", 1);
        j.addProperty("msg", msg);
        j.add("result", result);
        return j;
    }

    private static JsonObject fail(String msg) {
        return fail(msg, new JsonObject());
    }

    private static JsonObject fail(String msg, JsonElement result) {
        JsonObject j = new JsonObject();
        j.addProperty("status", 0);
        j.addProperty("msg", msg);
        j.add("result", result);
        return j;
    }

    private static JsonObject needLogin() {
        return fail("请先登录");
    }

    private static JsonObject raw(String status, String msg, JsonObject result) {
        JsonObject j = new JsonObject();
        j.addProperty("status", status);
        j.addProperty("msg", msg);
        j.add("result", result);
        return j;
    }

    /** An object from key/value pairs; ints become strings, doubles money strings, booleans stay booleans. */
    private static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            j.add((String) kv[i], value(kv[i + 1]));
        }
        return j;
    }

    private static JsonElement value(Object x) {
        if (x == null) {
            return JsonNull.INSTANCE;
        }
        if (x instanceof JsonElement) {
            return (JsonElement) x;
        }
        if (x instanceof Boolean) {
            return new JsonPrimitive((Boolean) x);
        }
        if (x instanceof Double || x instanceof Float) {
            return new JsonPrimitive(money(((Number) x).doubleValue()));
        }
        if (x instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object e : (Collection<?>) x) {
                a.add(value(e));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(x));
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(seconds * 1000));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : d) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private int page(Params p) {
        return Math.max(1, p.integer("page", 1));
    }

    private <T> List<T> page(List<T> all, Params p) {
        int size = seed.settings.pagesize;
        int from = (page(p) - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
