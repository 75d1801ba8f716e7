package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.LoadResult;
import com.fenvenex.shadow.mediation.source.RewardVideoError;

/**
 * The outcome of one show of a material source: its result (for a reward video, the RewardResult) or its error.
 */
public interface MaterialLoadListener {

    void onLoadError(RewardVideoError error);

    void onLoadResult(LoadResult result);
}
