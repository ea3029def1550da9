/*
 * Client for nearby-user records kept in a cloud table, built on YuntuApiStores. Each request
 * builds its own Retrofit instance with a Gson converter, runs asynchronously through enqueue and
 * reports through a ResultCallback. A response counts as success only when the HTTP call succeeds,
 * a body exists and its status is 1. Saving, field updates and deleting by account all start with
 * queryByAccount to find the account's record, then update, create or delete it by record id.
 * queryByAccount also trims duplicates: it keeps the first record and deletes the rest without
 * waiting.
 */
package com.jalvivio.yuntu;

import com.jalvivio.libcommonutil.logger.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YuntuClient {
    /**
     * Shared serializer that turns a model or a field map into the JSON data string. Response
     * bodies are parsed by the converter that each Retrofit instance creates for itself.
     */
    private static Gson gson = new GsonBuilder().create();

    /** The cloud table's address; the setting messenger.yuntu.url (a system property) points it at another server. */
    private static String baseUrl() {
        return System.getProperty("messenger.yuntu.url", "https://yuntuapi.amap.com/");
    }

    /**
     * center, radius and filter are sent as given, and limited and page select a page of results.
     * If callback is null when the response arrives, the result is dropped.
     */
    public static void searchNearby(String center, String radius, String filter, int limited, int page, final ResultCallback<List<NearbyModel>> callback) {
        new Retrofit
            .Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(YuntuApiStores.class)
            .getNearbyList(
                "YOUR_YUNTU_API_KEY",
                "YOUR_YUNTU_TABLE_ID",
                center,
                radius,
                filter,
                limited,
                page
            )
            .enqueue(new Callback<BaseResponse<NearbyModel>>() {
                @Override
                public void onResponse(Call<BaseResponse<NearbyModel>> call, Response<BaseResponse<NearbyModel>> response) {
                    if (callback == null) {
                        return;
                    }

                    // Each of the three failure cases is logged with the raw response and body
                    // before the error is reported.
                    if (!response.isSuccessful() || response.body() == null || response.body().getStatus() != 1) {
                        Logger.logError("onResponse: " + response + ", body=" + String.valueOf(response.body()));
                        callback.onError();
                        return;
                    }

                    // The list is handed over exactly as the body returns it, without filtering.
                    List<NearbyModel> datas = response.body().getDatas();
                    callback.onSuccess(datas);
                }

                @Override
                public void onFailure(Call<BaseResponse<NearbyModel>> call, Throwable t) {
                    callback.onError();
                }
            });
    }

    public static void queryByAccount(String account, final ResultCallback<List<NearbyModel>> callback) {
        // Builds the server-side filter, so account u42 gives "account:u42".
        String filter = "account:" + account;
        new Retrofit
            .Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(YuntuApiStores.class)
            .searchByCondition(
                "YOUR_YUNTU_API_KEY",
                "YOUR_YUNTU_TABLE_ID",
                filter
            )
            .enqueue(new Callback<BaseResponse<NearbyModel>>() {
                @Override
                public void onResponse(Call<BaseResponse<NearbyModel>> call, Response<BaseResponse<NearbyModel>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getStatus() != 1) {
                            callback.onError();
                            return;
                        }
                        List<NearbyModel> nearbyModels = response.body().getDatas();
                        /* 容错，如果有多个，只保留第一个，其余删除 */
                        if (nearbyModels.size() <= 1) {
                            callback.onSuccess(nearbyModels);
                            return;
                        }
                        // Example: three records come back. The callback gets a one-element view
                        // of the first, and then records two and three are each sent for deletion.
                        // The callback runs before those deletes are enqueued, and their outcome
                        // is never reported.
                        callback.onSuccess(nearbyModels.subList(0, 1));
                        for (int i = 1; i < nearbyModels.size(); i++) {
                            deleteNearbyById(nearbyModels.get(i).getId());
                        }
                    } else {
                        callback.onError();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<NearbyModel>> call, Throwable t) {
                    callback.onError();
                }
            });
    }

    public static void saveNearby(final NearbyModel nearbyModel, final ResultCallback<String> callback) {
        queryByAccount(nearbyModel.getAccount(), new ResultCallback<List<NearbyModel>>() {
            @Override
            public void onSuccess(List<NearbyModel> result) {
                // queryByAccount hands back at most one record. A single match therefore picks
                // update with that record's id, and an empty or null list picks create.
                if (result != null && result.size() == 1) {
                    updateNearby(result.get(0).getId(), nearbyModel, callback);
                } else {
                    createNearby(nearbyModel, callback);
                }
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * 在云图新建附近记录
     */
    private static void createNearby(final NearbyModel nearbyModel, final ResultCallback<String> callback) {
        // The whole model is serialized with the shared Gson into the data field.
        new Retrofit
            .Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(YuntuApiStores.class)
            .createData(
                "YOUR_YUNTU_API_KEY",
                "YOUR_YUNTU_TABLE_ID",
                gson.toJson(nearbyModel)
            )
            .enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            // On success the callback receives the record id that the server
                            // returns in the response body.
                            callback.onSuccess(response.body().getId());
                        } else {
                            callback.onError();
                        }
                    } else {
                        callback.onError();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    callback.onError();
                }
            });
    }

    public static void updateNearby(final String id, final NearbyModel nearbyModel, final ResultCallback<String> callback) {
        // Writes the id into the caller's model before serializing, so the JSON names the record
        // to update. The caller's object keeps that id afterwards.
        nearbyModel.setId(id);
        new Retrofit
            .Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(YuntuApiStores.class)
            .updateData(
                "YOUR_YUNTU_API_KEY",
                "YOUR_YUNTU_TABLE_ID",
                gson.toJson(nearbyModel)
            )
            .enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            // Reports the id it was given, not a value read from the response.
                            callback.onSuccess(id);
                        } else {
                            callback.onError();
                        }
                    } else {
                        callback.onError();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    callback.onError();
                }
            });
    }

    /**
     * Sends the map as JSON data, so it must already contain the _id key naming the record, as
     * updateByAccount adds. The outcome is ignored, so callers get no success or failure signal.
     */
    public static void updateNearbyFields(Map<String, String> fields) {
        new Retrofit
            .Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(YuntuApiStores.class)
            .updateData(
                "YOUR_YUNTU_API_KEY",
                "YOUR_YUNTU_TABLE_ID",
                gson.toJson(fields)
            )
            .enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    response.isSuccessful();
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                }
            });
    }

    public static void updateByAccount(final String account, final Map<String, String> fields) {
        queryByAccount(account, new ResultCallback<List<NearbyModel>>() {
            @Override
            public void onSuccess(List<NearbyModel> result) {
                if (result != null && result.size() == 1) {
                    // Adds _id to the caller's map, which changes that map. If the account has no
                    // record, nothing is sent and nothing is logged, and only a failed lookup
                    // reaches the log below.
                    fields.put("_id", result.get(0).getId());
                    updateNearbyFields(fields);
                }
            }

            @Override
            public void onError() {
                Logger.logErrorAlways("Nearby 更新失败!" + fields.toString());
            }
        });
    }

    public static void deleteAccount(String account) {
        // Deletes the account's record and discards both outcomes.
        deleteByAccount(account, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // no-op
            }

            @Override
            public void onError() {
                // no-op
            }
        });
    }

    public static void deleteNearbyById(String id) {
        // Deletes one record and discards the result. queryByAccount uses this for its duplicate
        // cleanup.
        requestDeleteById(id, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // no-op
            }

            @Override
            public void onError() {
                // no-op
            }
        });
    }

    public static void deleteByAccount(String account, final ResultCallback<Integer> callback) {
        queryByAccount(account, new ResultCallback<List<NearbyModel>>() {
            @Override
            public void onSuccess(List<NearbyModel> result) {
                // Deletes only the first record found. With no record it reports success with 1
                // and sends no delete request, treating the record as already gone.
                if (result != null && result.size() > 0) {
                    requestDeleteById(result.get(0).getId(), callback);
                } else {
                    callback.onSuccess(1);
                }
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    public static void requestDeleteById(String id, final ResultCallback<Integer> callback) {
        // On status 1 the callback gets the body's success value.
        new Retrofit
            .Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(YuntuApiStores.class)
            .deleteData(
                "YOUR_YUNTU_API_KEY",
                "YOUR_YUNTU_TABLE_ID",
                id
            )
            .enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            callback.onSuccess(response.body().getSuccess());
                        } else {
                            callback.onError();
                        }
                    } else {
                        callback.onError();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    callback.onError();
                }
            });
    }
}
