// Stand-in for the XM ad SDK: the optimize records, kept in memory. A slot whose shows reach its strategy's cap is
// limited.
package com.fenvenex.xm.optimize.db;

import com.fenvenex.xm.optimize.OptimizeStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptimizeDao {

    private static final OptimizeDao INSTANCE = new OptimizeDao();
    private final Map<String, Integer> shows = new HashMap<>();
    private final List<String> limited = new ArrayList<>();

    public static OptimizeDao getInstance() {
        return INSTANCE;
    }

    public synchronized List<String> getLimitedPosIds() {
        return new ArrayList<>(limited);
    }

    public synchronized void recordEvent(OptimizeStrategy strategy, boolean clicked) {
        if (strategy == null || clicked) {
            return;
        }
        Integer count = shows.get(strategy.tagId);
        count = count == null ? 1 : count + 1;
        shows.put(strategy.tagId, count);
        if (strategy.overrideVal > 0 && count >= strategy.overrideVal && !limited.contains(strategy.tagId)) {
            limited.add(strategy.tagId);
        }
    }
}
