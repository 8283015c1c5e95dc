/*
 * Keeps the SDK configuration in memory, backed by a JSON string stored under one key in the
 * key-value store. Construction loads it at once. A missing string leaves the empty default. An
 * unreadable one also leaves the default, and is logged, erased and has the back timestamp reset.
 * saveConfig updates memory and store together, while every getter reads only the in-memory copy,
 * so readers see a saved config at once.
 */
package com.raltatia

public class ConfigRepositoryImpl(
  private val serviceLocator: SdkComponents,
) : ConfigRepository {

  private var config: SdkConfig = EMPTY_CONFIG // lastModifiedAt isEmpty() then hasConfig() == false

  init {
    // Loading in the constructor makes the getters usable right after creation, before any save.
    loadConfig()
  }

  override fun getUnits(): MeasurementConfig = config.measurementConfig

  fun loadConfig() {
    val configJson = serviceLocator.keyValueRepository.getString(
      "sdk_config_json-back",
      null,
    )
    if (configJson != null) {
      // The writer parses as well as serialises; its result decides between keeping the parsed
      // config and discarding the stored string.
      val configMapResponse = serviceLocator.configJsonWriter.read(configJson)
      when (configMapResponse) {
        is ConfigMapResult.Success -> {
          config = configMapResponse.config
          return
        }

        is ConfigMapResult.Failure -> {
          serviceLocator.crashReporter.logException(
            "ConfigRepositoryImpl: initialiseConfig()",
            configMapResponse.error,
          )

          // The stored config can't be read, so drop it
          serviceLocator.keyValueRepository.putString(
            "sdk_config_json-back",
            null,
          )
          // Writes -1 as the back timestamp through setTimestamp.
          resetBackState()
        }
      }
    }

    // Reached when nothing is stored or parsing failed; a successful parse returns before this
    // line.
    config = EMPTY_CONFIG
  }

  override fun getConfig(): SdkConfig {
    return config
  }

  override fun hasConfig(): Boolean {
    // All three must hold: a config whose task list still equals the defaults reports false even
    // with a real id and timestamp.
    return with(config) { lastModifiedAt.isNotEmpty() && configId != -1 && taskSchedulerConfig.taskItemConfigs != TaskItemConfigDefaults.DEFAULT_TASK_ITEM_CONFIGS }
  }

  override fun hasTask(taskName: String): Boolean {
    // Returns on the first task item whose name matches; an empty list gives false.
    config.taskSchedulerConfig.taskItemConfigs.forEach {
      if (it.name == taskName) {
        return true
      }
    }
    return false
  }

  override fun getConfigForTask(taskName: String?): SdkConfig {
    // Uses the first matching task's measurement config; a name with no match, or a match whose
    // measurement config is null, falls back to the global units.
    val measurementConfig = config.taskSchedulerConfig.taskItemConfigs
      .find { it.name == taskName }?.measurementConfig
      ?: getUnits()
    // copy leaves the held config unchanged; only the returned instance carries the task's
    // measurement config.
    return config.copy(measurementConfig = measurementConfig)
  }

  override fun getLastSyncTime(type: String): Long {
    // -1 comes back when nothing has been stored under the type key.
    return serviceLocator.keyValueRepository.getLong(
      type,
      -1L,
    )
  }

  override fun saveConfig(configMapResponse: ConfigMapResult.Success) {
    val configJsonWriter = serviceLocator.configJsonWriter
    val configJson = configJsonWriter.write(configMapResponse)

    // An empty serialisation leaves both memory and store untouched, so the previous config stays
    // in force.
    if (configJson.isNotEmpty()) {
      config = configMapResponse.config
      serviceLocator.keyValueRepository.putString(
        "sdk_config_json-back",
        configJson,
      )
    }
  }

  override fun resetBackState() {
    setTimestamp(-1L, "back")
  }

  override fun getSdkConfig(): TaskSchedulerConfig {
    return config.taskSchedulerConfig
  }

  override fun setTimestamp(timestamp: Long, type: String) {
    serviceLocator.keyValueRepository.putLong(
      timestamp,
      type,
    )
  }

  override fun hasConfigId(): Boolean {
    // Tests the hash only, not configId.
    return config.configHash.isNotEmpty()
  }

  companion object {
    /**
     * Every marker that hasConfig tests is unset here: empty timestamp, id -1 and the default task
     * items.
     */
    private val EMPTY_CONFIG = SdkConfig(
      lastModifiedAt = "",
      metaId = -1,
      configId = -1,
      cohortId = "",
      configHash = "",
      measurementConfig = MeasurementConfig.createDefault(),
      taskSchedulerConfig = TaskSchedulerConfig(
        taskConfig = TaskConfig(),
        taskItemConfigs = TaskItemConfigDefaults.DEFAULT_TASK_ITEM_CONFIGS,
        useTelephonyCallState = true,
      ),
    )
  }
}
