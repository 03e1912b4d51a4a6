package loading;

import emoji.ContentRequest;

/** Stand-in for emoji2's MetadataRepoLoaderCallback (library, renamed); compile-only: no job reaches it. */
public class LoadCallback {
    public void onLoaded(ContentRequest repository) {
    }

    public void onFailed(Throwable error) {
    }
}
