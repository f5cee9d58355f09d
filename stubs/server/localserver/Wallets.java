package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Drivers' wallets and bank withdrawals, and the stand-in for Alipay's card-BIN check
 * (/validateAndCacheCardInfo.json: {"bank": code, "validated": true, ...} for a known card prefix,
 * {"validated": false, ...} otherwise).
 * Seed keys: "wallets" ({driverId, sumMoney, canCarryMoney, inTreatment, walletList: Wallet[],
 * newest first}; a driver without one has an empty wallet) and "cardBins" ({prefix, bank}, bank
 * being a code of the app's assets/bankName.json).
 * A withdrawal of 0 < amount <= canCarryMoney lowers sumMoney and canCarryMoney, raises inTreatment
 * and adds a moneyType 1 entry with the negative amount; any other amount answers 429.
 */
public class Wallets {
    /** Working days a withdrawal takes. */
    private static final int WITHDRAW_DAYS = 3;

    private final List<JsonObject> wallets;
    private final List<JsonObject> cardBins;

    Wallets(World world) {
        wallets = world.seedList("wallets");
        cardBins = world.seedList("cardBins");
    }

    static void routes(LocalServer server) {
        server.on("/driver/getWallet/{token}", r -> r.world.part(Wallets.class).getWallet(r));
        server.on("/driver/bankWithdraw/{token}", r -> r.world.part(Wallets.class).bankWithdraw(r));
        server.on("/validateAndCacheCardInfo.json", r -> r.world.part(Wallets.class).cardInfo(r));
    }

    /** The driver's wallet, made empty on first use. */
    public JsonObject wallet(int driverId) {
        for (JsonObject wallet : wallets)
            if (Json.num(wallet, "driverId") == driverId)
                return wallet;
        JsonObject wallet = new JsonObject();
        wallet.addProperty("driverId", driverId);
        wallet.addProperty("sumMoney", 0);
        wallet.addProperty("canCarryMoney", 0);
        wallet.addProperty("inTreatment", 0);
        wallet.add("walletList", new JsonArray());
        wallets.add(wallet);
        return wallet;
    }

    private int nextId(String key) {
        int id = 0;
        for (JsonObject wallet : wallets)
            for (JsonElement entry : wallet.getAsJsonArray("walletList"))
                id = Math.max(id, Json.integer(entry.getAsJsonObject(), key));
        return id + 1;
    }

    /** WalletResponse{sumMoney, walletList, inTreatment, canCarryMoney}. */
    private Reply getWallet(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        JsonObject view = wallet(Json.integer(user, "driverId")).deepCopy();
        view.remove("driverId");
        return Reply.ok(view);
    }

    private Reply bankWithdraw(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        JsonObject wallet = wallet(Json.integer(user, "driverId"));
        double amount = r.doubleParam("withdrawMoney");
        if (!(amount > 0) || amount > Json.num(wallet, "canCarryMoney"))
            return Reply.status(429);
        String card = r.text("bankCard").replace(" ", "");
        String bank = r.text("bankName");
        if (!card.matches("\\d{16}|\\d{19}") || bank.isEmpty())
            return Reply.fail("请填写正确的银行卡信息");
        withdraw(wallet, amount, "提现至" + bank + "（尾号" + card.substring(card.length() - 4) + "）");
        JsonObject answer = new JsonObject();
        answer.addProperty("withdrawDay", WITHDRAW_DAYS);
        return Reply.ok(answer);
    }

    /** A withdrawal the caller checked (0 < amount <= canCarryMoney), to the account explains names. */
    void withdraw(JsonObject wallet, double amount, String explains) {
        wallet.addProperty("sumMoney", Json.num(wallet, "sumMoney") - amount);
        wallet.addProperty("canCarryMoney", Json.num(wallet, "canCarryMoney") - amount);
        wallet.addProperty("inTreatment", Json.num(wallet, "inTreatment") + amount);
        JsonObject entry = new JsonObject();
        entry.addProperty("walletId", nextId("walletId"));
        entry.addProperty("driverId", Json.integer(wallet, "driverId"));
        entry.addProperty("money", -amount);
        entry.addProperty("moneyType", 1);
        entry.addProperty("newTime", Orders.now());
        entry.addProperty("orderId", 0);
        entry.addProperty("withdrawId", nextId("withdrawId"));
        entry.addProperty("explains", explains);
        JsonArray newest = new JsonArray();
        newest.add(entry);
        newest.addAll(wallet.getAsJsonArray("walletList"));
        wallet.add("walletList", newest);
    }

    /** The card-BIN check: the bank code of a known prefix. */
    private Reply cardInfo(Request r) {
        String cardNo = r.text("cardNo");
        JsonObject answer = new JsonObject();
        for (JsonObject bin : cardBins)
            if (cardNo.matches("\\d{16}|\\d{19}") && cardNo.startsWith(Json.str(bin, "prefix"))) {
                answer.addProperty("cardType", "DC");
                answer.addProperty("bank", Json.str(bin, "bank"));
                answer.addProperty("key", cardNo);
                answer.add("messages", new JsonArray());
                answer.addProperty("validated", true);
                answer.addProperty("stat", "ok");
                return Reply.json(200, answer);
            }
        JsonObject message = new JsonObject();
        message.addProperty("errorCodes", "CARD_BIN_NOT_MATCH");
        message.addProperty("name", "cardNo");
        JsonArray messages = new JsonArray();
        messages.add(message);
        answer.add("messages", messages);
        answer.addProperty("validated", false);
        answer.addProperty("stat", "ok");
        answer.addProperty("key", cardNo);
        return Reply.json(200, answer);
    }
}
