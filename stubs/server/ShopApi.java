// Stand-in for the app's backend (see BackendServer): flowers, check-in, orders and payment.
// Payment is a plain stand-in: an order stays unpaid until a test calls BackendServer.markPaid.
package server;

import java.util.ArrayList;
import java.util.List;

/** v2/flowers, v2/checks, v2/bingdian, v2/pay, pay, v2/my/orders, v2/my/goods/history, goods. */
class ShopApi {

    private static final int CHECKIN_FLOWERS = 2;

    private final BackendServer server;
    private final Store store;
    private final Catalog catalog;

    ShopApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.catalog = server.catalog;
    }

    void register() {
        server.route("v2/flowers", this::flowers);
        server.route("v2/checks", this::checkIn);
        server.route("v2/bingdian", this::insurance);
        server.route("v2/pay", this::buy);
        server.route("pay", this::pay);
        server.route("v2/my/orders", this::orders);
        server.route("v2/my/goods/history", this::goodsHistory);
        server.route("goods", this::goodsDetail);
    }

    private Object flowers(Request req) {
        return Json.ok().with("flowers", req.member().flowers);
    }

    /** Once a day; answers {result, msg}. */
    private Object checkIn(Request req) {
        Store.Member m = req.member();
        if (!m.checkins.add(Store.today()))
            return Json.obj("result", 4010, "msg", "今天已经签到过了");
        m.flowers += CHECKIN_FLOWERS;
        return Json.obj("result", 200, "msg", "签到成功，获得" + CHECKIN_FLOWERS + "朵小红花");
    }

    /** The insurance order from the web page's pay link. */
    private Object insurance(Request req) {
        Store.Member m = req.member();
        String phone = req.need("phone"), name = req.need("name");
        float price = price(req.need("price"));
        Store.Order o = newOrder(m, "bingdian");
        o.mobile = phone;
        o.name = name;
        o.weixin = req.str("weixin");
        o.price = price;
        o.goodsName = "冰点保险";
        return Json.ok("下单成功").with("order_no", o.orderNo).with("price", String.valueOf(o.price));
    }

    /** A goods order from a goods:// link; the reply carries what either payment channel needs. */
    private Object buy(Request req) {
        Store.Member m = req.member();
        String payType = payType(req.need("pay_type"));
        int goodsId = req.integer("good_id", 0), num = req.integer("good_num", 1);
        if (num < 1)
            throw new BackendServer.Fail(4001, "数量不正确");
        String mobile = req.need("mobile"), address = req.need("address"), acceptName = req.need("accept_name");
        Object[] goods = catalog.goods(goodsId);
        float price = goods != null ? ((Integer) goods[2]).floatValue() : price(req.need("amount")) / num;
        Store.Order o = newOrder(m, "goods");
        o.goodsId = goodsId;
        o.num = num;
        o.payType = payType;
        o.mobile = mobile;
        o.address = address;
        o.acceptName = acceptName;
        o.goodsName = goods != null ? (String) goods[1] : "商品" + goodsId;
        o.price = price;
        o.thumb = catalog.img("goods" + goodsId);
        m.goodsSeen.put(goodsId, Store.now());
        return channel(o).with("order_no", o.orderNo).with("pay_amount", o.price * o.num);
    }

    /** Starts paying an order (expert, insurance or goods): the order stays unpaid here. */
    private Object pay(Request req) {
        Store.Member m = req.member();
        Store.Order o = store.orders.get(req.need("order_no"));
        if (o == null || !o.memberId.equals(m.id))
            throw new BackendServer.Fail(4004, "没有这个订单");
        if (o.paid)
            throw new BackendServer.Fail(4011, "订单已支付");
        if ("expert".equals(o.kind) && !"approved".equals(store.experts.get(o.expertId).status))
            throw new BackendServer.Fail(4012, "专家还没有接受申请");
        o.payType = payType(req.need("pay_type"));
        return channel(o);
    }

    private Json channel(Store.Order o) {
        return Json.ok().with("notify_url", server.getBaseUrl() + "notify/" + o.payType + "/" + o.orderNo)
                .with("wxpay_info", Json.obj("prepay_id", "wx" + o.orderNo));
    }

    /** Test hook behind BackendServer.markPaid. */
    static boolean markPaid(Store store, String orderNo) {
        Store.Order o = store.orders.get(orderNo);
        if (o == null || o.paid)
            return false;
        o.paid = true;
        if ("expert".equals(o.kind))
            store.experts.get(o.expertId).status = "paid";
        return true;
    }

    /** Goods orders, newest first; paid ones are "active". */
    private Object orders(Request req) {
        Store.Member m = req.member();
        List<Object> rows = new ArrayList<Object>();
        for (Store.Order o : store.orders.values())
            if (o.memberId.equals(m.id) && "goods".equals(o.kind))
                rows.add(0, Json.obj("order_no", o.orderNo, "goods_id", o.goodsId, "goods_name", o.goodsName, "goods_num", o.num,
                        "pay_amount", o.price, "pay_type", "wxpay".equals(o.payType) ? 2 : 1, "payment", o.paid ? "paid" : "unpaid",
                        "order_status", o.paid ? "active" : "unpaid", "create_time", o.createTime, "accept_name", o.acceptName,
                        "mobile", o.mobile, "address", o.address, "thumbnail_pic", o.thumb, "member_id", ServiceApi.memberNumber(m.id)));
        return Json.ok().with("orders", rows);
    }

    private Object goodsHistory(Request req) {
        Store.Member m = req.member();
        List<Object> rows = new ArrayList<Object>();
        for (Integer id : m.goodsSeen.keySet()) {
            Object[] goods = catalog.goods(id);
            rows.add(0, Json.obj("goods_id", id, "goods_name", goods != null ? goods[1] : "商品" + id, "thumbnail_pic", catalog.img("goods" + id),
                    "goods_url", catalog.page("goods-" + id), "price", goods != null ? goods[2] : 0));
        }
        return Json.ok().with("goods", rows);
    }

    private Store.Order newOrder(Store.Member m, String kind) {
        Store.Order o = new Store.Order();
        o.orderNo = store.nextOrderNo();
        o.memberId = m.id;
        o.kind = kind;
        store.orders.put(o.orderNo, o);
        return o;
    }

    private static String payType(String type) {
        if (!"alipay".equals(type) && !"wxpay".equals(type))
            throw new BackendServer.Fail(4001, "不支持的支付方式: " + type);
        return type;
    }

    private static float price(String text) {
        try {
            float price = Float.parseFloat(text);
            if (price > 0)
                return price;
        } catch (NumberFormatException ignored) {
        }
        throw new BackendServer.Fail(4001, "金额不正确");
    }

    /** The goods page (backup.GoodsDetail, ref=goods): the goods in a one-row goods_img list, its pictures under goods_img. */
    private Object goodsDetail(Request req) {
        if (!"goods".equals(req.str("ref")))
            throw new BackendServer.Fail(4001, "未知的ref: " + req.str("ref"));
        int id = req.integer("goods_id", 0);
        Object[] goods = catalog.goods(id);
        if (goods == null)
            throw new BackendServer.Fail(4004, "没有这个商品");
        List<Object> pictures = new ArrayList<Object>();
        for (String view : new String[]{"", "-side", "-detail"})
            pictures.add(catalog.img("goods" + id + view));
        return Json.ok().with("goods_img", Json.list(Json.obj("goods_id", id, "goods_name", goods[1], "price", goods[2], "goods_img", pictures)));
    }
}
