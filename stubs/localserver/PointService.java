// Stands in for the app server's reward and wallet services (bullet.point.Point, Timer and Activity,
// and the B2C red packets of bullet.point.Recruit): each account's wallet (cash balance, reward gold
// and the records of what came in and went out), the withdrawal amounts and the timer rules from the
// data file beside this one (point.json).
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.invite.ActivityGrpc;
import com.jalvivio.invite.AmountMessage;
import com.jalvivio.invite.PointGrpc;
import com.jalvivio.invite.TimeStatus;
import com.jalvivio.invite.TimerEvent;
import com.jalvivio.invite.TimerGrpc;
import com.jalvivio.invite.TimerInfo2;
import com.jalvivio.invite.TimerType;
import com.jalvivio.invite.TrMessage;
import com.jalvivio.invite.WithdrawStatus;

import io.grpc.ServerServiceDefinition;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

final class PointService {
    private final LocalServer s;
    private final JsonObject rules;
    /** The key pair whose public half the app encrypts its timer reports with (setting messenger.grpc.rewardPubKey). */
    final KeyPair rewardKeys;
    private final Map<Long, Wallet> wallets = new HashMap<>();

    /** One account's wallet; a record is "+" or "-", the amount, and what it was for. */
    static final class Wallet {
        long cents;
        long earnedCents;
        long gold;
        final Map<TimerType, Integer> rewardsToday = new HashMap<>();
        final List<String> records = new ArrayList<>();
    }

    PointService(LocalServer server) {
        this.s = server;
        String file = System.getProperty("messenger.point.data", "stubs/localserver/point.json");
        try {
            rules = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, server.random);
            rewardKeys = generator.generateKeyPair();
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("point rules " + file, e);
        }
    }

    synchronized Wallet wallet(long accountId) {
        return wallets.computeIfAbsent(accountId, k -> new Wallet());
    }

    /** Pays cash into an account's wallet and records what for. */
    synchronized void credit(long accountId, long cents, String what) {
        Wallet w = wallet(accountId);
        w.cents += cents;
        w.earnedCents += cents;
        w.records.add("+" + RedPacketService.yuan(cents) + " " + what);
    }

    private JsonObject timerRules(TimerType type) {
        return rules.getAsJsonObject(type == TimerType.TIMER_TALK ? "talk" : "read");
    }

    private Wire actionInfo(TimerType type) {
        JsonObject r = timerRules(type);
        return new Wire().i32(1, r.get("time").getAsInt()).i32(2, r.get("continued").getAsInt())
                .i32(4, TimeStatus.NORMAL.getNumber());
    }

    /** NORMAL while today's rewards of the timer are below its daily limit, else REACH_LIMIT. */
    private synchronized TimeStatus timerStatus(Wallet w, TimerType type) {
        return w.rewardsToday.getOrDefault(type, 0) < timerRules(type).get("daily_limit").getAsInt()
                ? TimeStatus.NORMAL : TimeStatus.REACH_LIMIT;
    }

    /** A finished timer the app reports (encrypted with the reward key) pays its gold, up to the daily limit. */
    private Wire receive(long accountId, TrMessage r) {
        TimerEvent event;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rewardKeys.getPrivate());
            event = TimerEvent.getDefaultInstance().getParserForType().parseFrom(cipher.doFinal(r.getTr().toByteArray()));
        } catch (GeneralSecurityException | com.google.protobuf.InvalidProtocolBufferException e) {
            throw LocalServer.error(ErrorCode.ERROR_INVALID_ARGUMENT);
        }
        TimerType type = event.getType() == TimerType.TIMER_TALK ? TimerType.TIMER_TALK : TimerType.TIMER_READ;
        JsonObject rule = timerRules(type);
        synchronized (this) {
            Wallet w = wallet(accountId);
            TimeStatus status = timerStatus(w, type);
            int gold = 0;
            if (status == TimeStatus.NORMAL) {
                gold = rule.get("reward_gold").getAsInt();
                w.gold += gold;
                w.rewardsToday.merge(type, 1, Integer::sum);
                w.records.add("+" + gold + " gold " + type.name().toLowerCase());
            }
            return new Wire().i32(1, gold).i32(2, rule.get("time").getAsInt()).i32(3, status.getNumber());
        }
    }

    ServerServiceDefinition bind() {
        ServerServiceDefinition.Builder b = ServerServiceDefinition.builder("bullet.point.Point");
        Wire.unary(b, PointGrpc.getGetWalletBalanceMethod(), r -> {
            long id = s.caller().id;
            synchronized (this) {
                Wallet w = wallet(id);
                return new Wire().i64(1, w.gold).str(3, RedPacketService.yuan(w.cents)).str(6, RedPacketService.yuan(w.earnedCents));
            }
        });
        Wire.unary(b, PointGrpc.getGetWithdrawListMethod(), r -> {
            long id = s.caller().id;
            synchronized (this) {
                Wire list = new Wire();
                for (JsonElement e : rules.getAsJsonArray("withdraw")) {
                    String amount = e.getAsJsonObject().get("amount").getAsString();
                    list.msg(1, new Wire().bool(1, RedPacketService.cents(amount) <= wallet(id).cents).str(2, amount)
                            .str(3, e.getAsJsonObject().get("rule").getAsString()));
                }
                return list;
            }
        });
        Wire.unary(b, PointGrpc.getWithdrawMethod(), (AmountMessage r) -> {
            long id = s.caller().id;
            long cents = RedPacketService.cents(r.getAmount());
            if (cents <= 0) {
                throw LocalServer.error(ErrorCode.ERROR_INVALID_ARGUMENT);
            }
            synchronized (this) {
                Wallet w = wallet(id);
                if (cents > w.cents) {
                    throw LocalServer.error(ErrorCode.ERROR_WALLET_BALANCE_LOW);
                }
                w.cents -= cents;
                w.records.add("-" + RedPacketService.yuan(cents) + " withdrawal");
                return new Wire().str(1, RedPacketService.yuan(w.cents)).i32(2, WithdrawStatus.PRE_AUDIT_PASS.getNumber());
            }
        });
        return b.build();
    }

    ServerServiceDefinition timer() {
        ServerServiceDefinition.Builder b = ServerServiceDefinition.builder("bullet.point.Timer");
        Wire.unary(b, TimerGrpc.getGetConfigMethod(), r -> {
            s.caller();
            return new Wire().msg(1, actionInfo(TimerType.TIMER_READ)).msg(2, actionInfo(TimerType.TIMER_TALK));
        });
        Wire.unary(b, TimerGrpc.getReportMethod(), (TimerInfo2 r) -> {
            long id = s.caller().id;
            TimerType type = r.getType() == TimerType.TIMER_TALK ? TimerType.TIMER_TALK : TimerType.TIMER_READ;
            JsonObject rule = timerRules(type);
            return new Wire().i32(1, rule.get("time").getAsInt()).i32(2, rule.get("daily_limit").getAsInt())
                    .i32(4, timerStatus(wallet(id), type).getNumber());
        });
        Wire.unary(b, TimerGrpc.getReceiveMethod(), (TrMessage r) -> receive(s.caller().id, r));
        return b.build();
    }

    ServerServiceDefinition activity() {
        ServerServiceDefinition.Builder b = ServerServiceDefinition.builder("bullet.point.Activity");
        Wire.unary(b, ActivityGrpc.getGetActivityMethod(), r -> {
            s.caller();
            throw LocalServer.error(ErrorCode.ERROR_POINT_DRAW_ACTIVITY_INVALID);
        });
        Wire.unary(b, ActivityGrpc.getReceiveRewardEncryptMethod(), r -> {
            s.caller();
            throw LocalServer.error(ErrorCode.ERROR_POINT_DRAW_ACTIVITY_INVALID);
        });
        // every account is on the B2C white list, until the hours the rules give have passed
        Wire.unary(b, ActivityGrpc.getGetSignStatusMethod(), r -> {
            s.caller();
            return new Wire().bool(1, true).i64(2, System.currentTimeMillis() + rules.get("whitelist_hours").getAsLong() * 3600_000L);
        });
        return b.build();
    }
}
