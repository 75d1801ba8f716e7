package com.fenvenex.shadow.mediation.callback;

import com.fenvenex.shadow.mediation.source.LoadResult;
import com.fenvenex.shadow.mediation.source.RewardVideoError;

/**
 * The answer to RewardVideoLoader.load: the reward result (isSuccess when granted) or the error.
 */
public interface RewardVideoListener {

    void onResult(LoadResult result);

    void onError(RewardVideoError error);
}
