/*
 * Keeps per-job state in memory: results, latency items, label, name, trigger type and status,
 * each in its own map keyed by job id. Every map is guarded by its own lock. Because of that,
 * operations that touch several maps are not atomic as a group.
 */
package com.raltatia

class JobStateStore {
    private val latencyResults : HashMap<Long, List<LatencyResultItem>> = hashMapOf()
    private val labels : HashMap<Long, String> = hashMapOf()
    private val names : HashMap<Long, String> = hashMapOf()
    private val triggerTypes : HashMap<Long, String> = hashMapOf()
    private val jobResults : HashMap<Long, ArrayList<JobResult>> = hashMapOf()
    private val statuses : HashMap<Long, Int> = hashMapOf()

    /**
     * Clears each map under that map's own lock, one after another. A reader on another thread may
     * briefly see a job that has been removed from some maps but not yet from others.
     */
    fun removeJob(jobId : Long) {
        synchronized(latencyResults) {
            latencyResults.remove(jobId)
        }
        synchronized(labels) {
            labels.remove(jobId)
        }

        synchronized(names) {
            names.remove(jobId)
        }

        synchronized(triggerTypes) {
            triggerTypes.remove(jobId)
        }

        synchronized(jobResults) {
            jobResults.remove(jobId)
        }

        synchronized(statuses) {
            statuses.remove(jobId)
        }
    }

    fun setJobName(jobId : Long, name: String?) {
        // A null or blank name is ignored, so any earlier name for the job stays in place.
        name?.let { n ->  if(n.isNotBlank()) synchronized(names) { names.put(jobId, n) } }
    }

    /**
     * Returns null when no latency results have been stored for the job.
     */
    fun getLatencyResults(jobId : Long) : List<LatencyResultItem>? = synchronized(latencyResults) { latencyResults[jobId]}

    fun setLabel(jobId : Long, label : String?) {
        // Follows the same rule as setJobName: a null or blank label never replaces a stored one.
        label?.let { l ->
            if(l.isNotBlank()) synchronized(labels) { labels.put(jobId, l) } }
    }

    fun setTriggerType(jobId: Long, triggerType: String){
        synchronized(triggerTypes) { triggerTypes.put(jobId, triggerType)}
    }

    fun getJobName(jobId: Long): String? = synchronized(names) { names[jobId] }

    fun getLabel(jobId: Long): String? = synchronized(labels) { labels[jobId] }

    fun addJobResult(jobId: Long, jobResult: JobResult) {
        synchronized(jobResults) {
            // The first result for a job creates its list. Later results append to that same list,
            // so results keep the order they were added in.
            val results = jobResults[jobId] ?: arrayListOf()
            results.add(jobResult)
            jobResults[jobId] = results
        }
    }

    fun setStatus(jobId : Long, status: Int) {
        synchronized(statuses) { statuses.put(jobId, status) }
    }
}
