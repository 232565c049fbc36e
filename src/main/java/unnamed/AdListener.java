package unnamed;

public interface AdListener {
    void onSuccess(String adData);

    void onFailure(String errorMsg);

    void complete();

}
