package loading;

import emoji.MetadataRepo;

/** Stand-in for emoji2's MetadataRepoLoaderCallback (library, renamed); compile-only: no job reaches it. */
public class LoadCallback {
    public void onLoaded(MetadataRepo repository) {
    }

    public void onFailed(Throwable error) {
    }
}
