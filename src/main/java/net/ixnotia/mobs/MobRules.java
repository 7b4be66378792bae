/*
 * Builds a lazily loaded table from namespaced entity ids to Rule flags, and answers five yes/no
 * questions about an entity from it. The first query, or warmUp, makes table() run load() once
 * under a class lock. load() parses the bundled resource by column index, then lets rows from the
 * player's id,category file in the Fabric config directory replace entries by id; if that file is
 * missing, it is first generated from the bundled rules. A lookup miss, including a null entity,
 * type or id, falls back to the all-false UNLISTED rule. Read and parse failures are logged
 * instead of thrown, so loading still yields a map, possibly with fewer entries.
 */
package net.ixnotia.mobs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * 已驯服迷你监守者的行为规则表。
 *
 * <p>加载顺序：
 * <ol>
 *   <li>jar 内置默认资源 {@link #RESOURCE}；</li>
 *   <li>配置目录下的 {@code xmobs/tamed_mini_warden_rules.csv}——玩家可编辑，按 id 覆盖内置规则。</li>
 * </ol>
 * 玩家配置文件不存在时，按内置表生成一份默认配置。
 */
public final class MobRules {

    /** 单个实体类型的行为判定。 */
    public record Rule(boolean inTargetRange, boolean notice, boolean anger,
                       boolean retaliateSelf, boolean retaliateOwner) {
    }

    /** 未知/未登记实体：等价于“完全无视”。 */
    private static final Rule UNLISTED = new Rule(false, false, false, false, false);

    /** jar 内置默认资源路径 */
    private static final String RESOURCE = "/xmobs/tamed_mini_warden_rules.csv";

    /** 玩家可编辑配置文件相对配置目录的子路径 */
    private static final String CONFIG_SUBDIR = "xmobs";
    /**
     * configPath joins these two names under the Fabric config directory, giving
     * <config>/xmobs/tamed_mini_warden_rules.csv.
     */
    private static final String CONFIG_FILE = "tamed_mini_warden_rules.csv";

    /** 内置表 CSV 列下标 */
    private static final int COL_ID = 1;
    /**
     * These are zero-based indices into a split row; COL_OWNER is the largest, so parseBuiltinRow
     * needs at least 7 cells, and cells 0, 2 and 3 are never read.
     */
    private static final int COL_TARGET = 4;
    private static final int COL_SELF = 5;
    private static final int COL_OWNER = 6;

    /** 玩家配置文件首次生成时写入的头注释（仅说明用法） */
    private static final String HEADER_COMMENT =
            "# ============================================================\n"
                    + "#  Xmobs - Tamed Mini Warden Behaviour Rules\n"
                    + "# ============================================================\n"
                    + "#\n"
                    + "#  This file controls what a TAMED Mini Warden is allowed to\n"
                    + "#  target.  It does NOT affect wild Mini Wardens or vanilla\n"
                    + "#  Wardens.\n"
                    + "#\n"
                    + "#  Fill in ONLY the second column (category).  Three values:\n"
                    + "#\n"
                    + "#    active       = Treat like the vanilla Warden does.\n"
                    + "#                   It will actively hunt this mob on its own.\n"
                    + "#\n"
                    + "#    conditional  = It can sense this mob (hears its vibrations)\n"
                    + "#                   but will NEVER attack it first.  It only\n"
                    + "#                   fights back if it is provoked.\n"
                    + "#\n"
                    + "#    ignore       = Completely ignored.  It cannot even hear\n"
                    + "#                   this mob, as if it did not exist.\n"
                    + "#\n"
                    + "#  HOW TO ADD A MOB FROM ANOTHER MOD:\n"
                    + "#    Add one line using the mob's full namespaced id, e.g.\n"
                    + "#      twilightforest:troll,active\n"
                    + "#    Anything not listed here is treated as \"ignore\".\n"
                    + "#\n"
                    + "#  WHAT HAPPENS WHEN YOU CHANGE A LINE:\n"
                    + "#    Your value replaces the built-in default for that mob.\n"
                    + "#    Any line you do NOT touch keeps its built-in behaviour.\n"
                    + "#\n"
                    + "#  RETALIATION (fighting back) IS NOT CONFIGURED HERE:\n"
                    + "#    Retaliation always takes priority over the categories above,\n"
                    + "#    and it is automatic:\n"
                    + "#      - First: fight back when the Mini Warden itself is hit.\n"
                    + "#      - Then:  fight back when its owner is hit.\n"
                    + "#    Players, Wardens and Mini Wardens are NEVER attacked or\n"
                    + "#    retaliated against, no matter what you write in this file.\n"
                    + "#\n"
                    + "#  Values are case-insensitive.  Lines starting with # are\n"
                    + "#  comments.  Save the file and restart the game to apply.\n"
                    + "# ============================================================\n";

    /** 惰性加载、线程安全的规则表：资源 ⊕ 玩家覆盖。 */
    private static volatile Map<String, Rule> rules;

    /** 未登记实体 id 的查缺警告去重，避免刷屏 */
    private static final Set<String> warnedUnlisted = ConcurrentHashMap.newKeySet();

    /**
     * Only static members are used; no instances are created.
     */
    private MobRules() {
    }

    /** 提前触发加载，避免首次判定时才读表。 */
    public static void warmUp() {
        // Only the side effect matters: because rules is never reset, the load happens at most
        // once per run, and later calls just read the published map.
        table();
    }

    // -------------------------------------------------------------------------
    // 查询
    // -------------------------------------------------------------------------

    /** 第一档：主动索敌。 */
    public static boolean inTargetRange(Entity entity) {
        return test(entity, Rule::inTargetRange);
    }

    /** 第二档：条件索敌——声音敏感。 */
    public static boolean canNotice(Entity entity) {
        return test(entity, Rule::notice);
    }

    /** 是否允许被该目标激怒。 */
    public static boolean canAnger(Entity entity) {
        return test(entity, Rule::anger);
    }

    /** 应激优先级 1：被动方自卫。 */
    public static boolean retaliateSelf(Entity entity) {
        return test(entity, Rule::retaliateSelf);
    }

    /** 应激优先级 2：为其主人反击。 */
    public static boolean retaliateOwner(Entity entity) {
        return test(entity, Rule::retaliateOwner);
    }

    /**
     * A null rule is mapped to UNLISTED, so for unknown entities every query returns false; the
     * method reference picks which of the five record components is returned.
     */
    private static boolean test(Entity entity, Predicate<Rule> flag) {
        Rule rule = ruleFor(entity);
        return flag.test(rule == null ? UNLISTED : rule);
    }

    /** 取实体注册 id 的规则；查不到返回 null。 */
    private static Rule ruleFor(Entity entity) {
        // A null entity, type or key returns null without logging, which test turns into UNLISTED.
        if (entity == null) {
            return null;
        }
        EntityType<?> type = entity.getType();
        if (type == null) {
            return null;
        }
        // The key has the form namespace:path, the same form normalizeKey produces, so a file row
        // "zombie" meets the registry key minecraft:zombie.
        Identifier id = EntityType.getKey(type);
        if (id == null) {
            return null;
        }
        String key = id.toString();
        Rule rule = table().get(key);
        // 仅对生物告警；非生物实体不告警。
        if (rule == null && entity instanceof LivingEntity && warnedUnlisted.add(key)) {
            IxnotiaMobs.LOGGER.warn("[xmobs] 规则表未登记的实体，按「完全无视」处理，请补一行：{}", key);
        }
        return rule;
    }

    // -------------------------------------------------------------------------
    // 加载与解析
    // -------------------------------------------------------------------------

    private static Map<String, Rule> table() {
        // This is double-checked locking: the volatile field means a thread that reads a non-null
        // map sees it fully built, and the second read inside the lock stops two racing threads
        // from both calling load().
        Map<String, Rule> local = rules;
        if (local == null) {
            synchronized (MobRules.class) {
                local = rules;
                if (local == null) {
                    local = load();
                    rules = local;
                }
            }
        }
        return local;
    }

    /**
     * 先读内置表，再用玩家配置按 id 覆盖。
     */
    private static Map<String, Rule> load() {
        // The bundled rows are kept in their own map as well, so the default config file is
        // written only from bundled rules and the bundled count can be logged separately.
        Map<String, Rule> map = new HashMap<>();

        // 构造JAR内置的默认映射表
        Map<String, Rule> builtin = new HashMap<>();
        // A missing resource gives null rather than an exception; builtin then stays empty and
        // every entity falls back to UNLISTED unless the player file lists it.
        try (InputStream in = MobRules.class.getResourceAsStream(RESOURCE)) {
            // 内置表缺失时记错误日志。
            if (in == null) {
                IxnotiaMobs.LOGGER.error("[xmobs] 找不到行为规则表 {}，所有实体按「完全无视」处理。", RESOURCE);
            } else {
                parseCsv(in, builtin, true);
            }
        } catch (Exception e) {
            IxnotiaMobs.LOGGER.error("[xmobs] 读取内置行为规则表失败，所有实体按「完全无视」处理。", e);
        }
        // Bundled rules go in first, so the later put calls for player rows replace them by id.
        map.putAll(builtin);

        // 应用玩家配置覆盖。
        int overrides = applyUserConfig(map, builtin);

        // The total can be smaller than bundled plus overrides because overriding an existing id
        // adds no entry: for example, 100 bundled and 3 overrides, 2 of them for existing ids,
        // gives 101.
        IxnotiaMobs.LOGGER.info("[xmobs] 已驯服迷你监守者行为规则表加载完成：内置 {} 条，玩家覆盖 {} 条，合计 {} 条。",
                builtin.size(), overrides, map.size());
        return map;
    }

    /**
     * 应用玩家可编辑配置文件，覆盖同 id 的规则，返回覆盖条数。
     * 文件不存在则按内置表生成默认配置文件。
     * 读取/解析失败记日志并返回 0。
     */
    private static int applyUserConfig(Map<String, Rule> map, Map<String, Rule> builtin) {
        // A null path means the config directory could not be resolved, so only bundled rules
        // apply.
        Path file = configPath();
        if (file == null) {
            return 0;
        }
        if (!Files.exists(file)) {
            // The freshly written file is not read this run. On later runs every line is parsed as
            // a player row, so retaliation flags come from the category rather than from the
            // bundled retaliation columns.
            writeDefaultConfig(file, builtin);
            return 0; // 首次生成：玩家尚未修改，零覆盖为正常态
        }
        int overrides = 0;
        // Rows are parsed into a separate map first, so if parsing throws partway, none of the
        // player's rows reach map. A repeated id keeps its last row, and overrides counts distinct
        // ids, including ids absent from the bundled table.
        try (InputStream in = Files.newInputStream(file)) {
            Map<String, Rule> user = new HashMap<>();
            parseCsv(in, user, false);
            for (Map.Entry<String, Rule> e : user.entrySet()) {
                map.put(e.getKey(), e.getValue());
                overrides++;
            }
        } catch (Exception e) {
            IxnotiaMobs.LOGGER.error("[xmobs] 读取玩家行为配置失败，本次仅使用内置表。", e);
            return 0;
        }
        return overrides;
    }

    /** 玩家配置文件路径；取不到配置目录则返回 null。 */
    private static Path configPath() {
        try {
            // Any Throwable is caught here, so a loader that is not available cannot break
            // loading.
            File dir = FabricLoader.getInstance().getConfigDirectory();
            return new File(new File(dir, CONFIG_SUBDIR), CONFIG_FILE).toPath();
        } catch (Throwable t) {
            // 取不到配置目录时跳过玩家配置，仅用内置表。
            return null;
        }
    }

    /** 把内置默认规则按「头注释 + 列头 + id,category 一行一个」落地到玩家配置路径。 */
    private static void writeDefaultConfig(Path file, Map<String, Rule> builtin) {
        try {
            // This creates the xmobs directory if needed, because writeString does not create
            // parent directories.
            Files.createDirectories(file.getParent());
            StringBuilder sb = new StringBuilder();
            sb.append(HEADER_COMMENT);
            sb.append("id,category\n");
            // 按 id 排序输出，使生成的文件稳定可读。
            for (Map.Entry<String, Rule> e : new TreeMap<>(builtin).entrySet()) {
                sb.append(e.getKey()).append(',').append(categoryOf(e.getValue())).append('\n');
            }
            Files.writeString(file, sb.toString(), StandardCharsets.UTF_8);
            IxnotiaMobs.LOGGER.info("[xmobs] 已生成默认行为配置文件：{}", file);
        } catch (Exception e) {
            IxnotiaMobs.LOGGER.warn("[xmobs] 生成默认行为配置文件失败（不影响使用）：{}", file, e);
        }
    }

    /** 由规则标志还原对外的“理解类别”（仅用于创建默认配置文件）。 */
    private static String categoryOf(Rule r) {
        // This maps the rule back to a category: inTargetRange gives active, otherwise notice
        // gives conditional, and anything else is ignore; the retaliation flags are not written.
        if (r.inTargetRange) {
            return "active";
        }
        return r.notice ? "conditional" : "ignore";
    }

    /**
     * 逐行解析 CSV 流写入 {@code out}。{@code builtinTable=true} 解析内置表
     * （按列下标取值）；{@code false} 解析玩家的 {@code id,category} 两列表。
     * 首条非空非注释行视为列头。
     */
    private static void parseCsv(InputStream in, Map<String, Rule> out, boolean builtinTable) throws Exception {
        // Closing the reader also closes the passed stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            boolean headerSeen = false;
            String line;
            int lineNo = 0;
            while ((line = reader.readLine()) != null) {
                lineNo++;
                // 首行若带 UTF-8 BOM（\uFEFF），剔除以免污染首列 id
                if (lineNo == 1 && line.startsWith("\uFEFF")) {
                    line = line.substring(1);
                }
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                    continue;
                }
                // The untrimmed line is split, and each cell is trimmed later. A limit of -1 keeps
                // trailing empty cells, so "a,b,,," yields 5 cells, not 2.
                String[] cells = line.split(",", -1);
                // The first non-blank, non-comment line is always dropped as a header, in both
                // tables; if a player deletes the id,category line, their first real row is
                // dropped instead.
                if (!headerSeen) {
                    headerSeen = true;
                    continue; // 首条非空非注释行即列头
                }
                if (builtinTable) {
                    // lineNo counts physical lines, comments and blanks included, so warnings
                    // point at the real line in the file.
                    parseBuiltinRow(cells, out, lineNo);
                } else {
                    parseUserRow(cells, out, lineNo);
                }
            }
        }
    }

    /** 解析内置表一行（按列下标取值）。 */
    private static void parseBuiltinRow(String[] cells, Map<String, Rule> out, int lineNo) {
        // Short rows are skipped with a warning, not padded, so an entity with a short row stays
        // unlisted.
        if (cells.length <= COL_OWNER) {
            IxnotiaMobs.LOGGER.warn("[xmobs] 规则表第 {} 行字段不足（{} 段），已跳过。", lineNo, cells.length);
            return;
        }
        // An empty id cell skips the row without a warning.
        String key = normalizeKey(cells[COL_ID]);
        if (key == null) {
            return;
        }
        // Worked cases: a cell starting with 是 gives notice and anger both true; one starting with
        // 否 gives both false; an empty or other cell gives notice true and anger false.
        String targetCell = cells[COL_TARGET].trim();
        boolean notice = !targetCell.startsWith("否");   // 不以「否」开头即可感知
        boolean anger = targetCell.startsWith("是");      // 以「是」开头才会被激怒
        out.put(key, new Rule(
                anger,                // inTargetRange 与 anger 相同
                notice,               // notice
                anger,                // anger
                isYes(cells[COL_SELF]),
                isYes(cells[COL_OWNER])));
    }

    /**
     * 解析玩家配置一行：{@code id,category}。category 三档决定全部规则标志。
     * category 无法识别 → 按 {@code ignore} 处理（保守失败，绝不臆造激怒）。
     */
    private static void parseUserRow(String[] cells, Map<String, Rule> out, int lineNo) {
        if (cells.length < 2) {
            IxnotiaMobs.LOGGER.warn("[xmobs] 玩家配置第 {} 行字段不足（仅 {} 段），已跳过。", lineNo, cells.length);
            return;
        }
        String key = normalizeKey(cells[0]);
        if (key == null) {
            return;
        }
        // Locale.ROOT keeps lowercasing independent of the system locale, so "Active" and "ACTIVE"
        // both match.
        String category = cells[1].trim().toLowerCase(Locale.ROOT);
        Rule rule;
        switch (category) {
            // active sets all five flags; conditional sets notice and both retaliation flags only;
            // ignore clears everything.
            case "active" -> rule = new Rule(true, true, true, true, true);
            case "conditional" -> rule = new Rule(false, true, false, true, true);
            case "ignore" -> rule = new Rule(false, false, false, false, false);
            default -> {
                IxnotiaMobs.LOGGER.warn("[xmobs] 玩家配置第 {} 行分类词无法识别（{}），按 ignore 处理。", lineNo, category);
                rule = new Rule(false, false, false, false, false);
            }
        }
        // A later row with the same id replaces an earlier one.
        out.put(key, rule);
    }

    /** 标准化实体 id：无命名空间缺省 minecraft。 */
    private static String normalizeKey(String rawId) {
        String id = rawId == null ? "" : rawId.trim();
        if (id.isEmpty()) {
            return null;
        }
        // Worked cases: "zombie" becomes "minecraft:zombie", and "mod:troll" is returned as is.
        // Letter case is kept, so the id must match the registry key's case.
        return id.contains(":") ? id : "minecraft:" + id;
    }

    /** 单元格是否以 「是」 开头。 */
    private static boolean isYes(String cell) {
        // A null cell returns false, and leading spaces are trimmed before the check.
        return cell != null && cell.trim().startsWith("是");
    }
}
