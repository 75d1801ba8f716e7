package com.fenvenex.shadow.mediation.a;

import com.fenvenex.shadow.mediation.callback.RewardVideoListener;
import com.fenvenex.shadow.mediation.source.LoadResult;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.g;

/**
 * A RewardVideoListener that hears the result as a {@link g} through a(g) and the error through a(error).
 */
public abstract class f implements RewardVideoListener {

    public abstract void a(g result);

    public abstract void a(RewardVideoError error);

    @Override
    public void onResult(LoadResult result) {
        a(new g(result.isSuccess() ? 1 : 2));
    }

    @Override
    public void onError(RewardVideoError error) {
        a(error);
    }
}
